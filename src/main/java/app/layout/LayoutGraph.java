package app.layout;

import app.lookup.Counter;
import app.lookup.ObjectCursor;

/**
 * A graph that also holds its layout; layout stages and routers work on it.
 */
public abstract class LayoutGraph extends Counter implements GraphModel {

    public LayoutGraph() {
    }

    /**
     * Copies the nodes of the cursor and the edges of the given graph between them.
     */
    public LayoutGraph( final LayoutGraph graph, final ObjectCursor o ) {
      super(graph, o);
    }
}
