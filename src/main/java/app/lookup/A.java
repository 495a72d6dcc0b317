package app.lookup;

/**
 * The node cursor under the names the layer compaction calls.
 */
public class A extends NodeCursor {

    public A( final Object[] nodes ) {
      super(nodes);
    }

    public b.c.f a_9() {
      return (b.c.f) node();
    }
}
