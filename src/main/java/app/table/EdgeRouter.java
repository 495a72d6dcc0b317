package app.table;

import app.lookup.Counter;

/**
 * Routes one edge of a document at a time. When that edge is removed from its graph the router
 * lets it go.
 */
public class EdgeRouter {

    private final GraphEventHandler handler = new GraphEventHandler(this);
    private Curve currentRealizer;
    private Counter graph;

    public void setCurrentRealizer( final Curve realizer ) {
      refresh();
      currentRealizer = realizer;
      graph = realizer.getEdge().getGraph();
      graph.addGraphListener(handler);
    }

    public Curve getCurrentRealizer() {
      return currentRealizer;
    }

    private void refresh() {
      if ( graph != null ) {
        graph.removeGraphListener(handler);
      }
      graph = null;
      currentRealizer = null;
    }

    static Curve accessCurrentRealizer( final EdgeRouter router ) {
      return router.currentRealizer;
    }

    static void accessRefresh( final EdgeRouter router ) {
      router.refresh();
    }
}
