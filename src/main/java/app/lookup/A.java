package app.lookup;

/**
 * The node cursor for the layer compaction.
 */
public class A extends NodeCursor {

    public A( final Object[] nodes ) {
      super(nodes);
    }

    public b.c.f a_9() {
      return (b.c.f) node();
    }
}
