package app.lookup;

/**
 * The node cursor for the layer compaction.
 */
public class CompactionNodeCursor extends NodeCursor {

    public CompactionNodeCursor( final Object[] nodes ) {
      super(nodes);
    }

    public b.c.CompactionNode compactionNode() {
      return (b.c.CompactionNode) node();
    }
}
