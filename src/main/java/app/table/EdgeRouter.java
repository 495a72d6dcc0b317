package app.table;

import app.lookup.Counter;
import app.lookup.GraphNode;
import java.awt.geom.Point2D;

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

    /**
     * What keeps the points of the current edge in place: the router itself.
     */
    static EdgeRouter getPointConstrainer( final EdgeRouter router ) {
      return router;
    }

    /**
     * Moves the point into the bounds of the end node of the current edge nearest to it.
     */
    void constrainPoint( final Point2D.Double p ) {
      final Document doc = (Document) graph;
      final GraphNode s = currentRealizer.getEdge().source();
      final GraphNode t = currentRealizer.getEdge().target();
      Realizer r = doc.getRealizer(s);
      final Realizer rt = doc.getRealizer(t);
      if ( p.distance(rt.getCenterX(), rt.getCenterY()) < p.distance(r.getCenterX(), r.getCenterY()) ) {
        r = rt;
      }
      p.x = Math.max(r.getX(), Math.min(p.x, r.getX() + r.getWidth()));
      p.y = Math.max(r.getY(), Math.min(p.y, r.getY() + r.getHeight()));
    }
}
