/*
 * Cursor over an array of edges; every accessor casts the base cursor's current item to Edge.
 */
package app.lookup;

/**
 * Cursor over edges.
 */
public class EdgeCursor extends ObjectCursor {

    public EdgeCursor( final Object[] edges ) {
      super(edges);
    }

    public Edge edge() {
      return (Edge) super.current();
    }

    public Edge current() {
      return edge();
    }

    public Edge getCurrent() {
      return edge();
    }
}
