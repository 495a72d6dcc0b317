/*
 * Paints the guides along one axis for each node in a cluster except the ignored one, and reports
 * the union of those guides' bounds. Both methods fetch the graph from the handler's view on each
 * call and hand per-node work to SnapHandler's static helpers.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.lookup.GraphNode;

/**
 * A size snapped to: shows the guides of the other nodes of that size (all but the dragged one).
 */
class SnapTarget implements Paintable {

    private final SnapHandler handler;
    private final Cluster cluster;
    private final boolean horizontal;
    private final GraphNode ignore;

    SnapTarget( final SnapHandler handler, final Cluster cluster, final boolean horizontal, final GraphNode ignore ) {
      this.handler = handler;
      this.cluster = cluster;
      this.horizontal = horizontal;
      this.ignore = ignore;
    }

    public void paint( final Graphics2D g ) {
      final Document graph = handler.getView().getGraph();
      for ( int i = 0; i < cluster.nodes.size(); i++ ) {
        // The check is by reference, so only that exact node instance is skipped.
        if ( cluster.nodes.get(i) != ignore ) {
          SnapHandler.paintGuideFor(handler, g, graph, (GraphNode) cluster.nodes.get(i), horizontal);
        }
      }
    }

    public Rectangle getBounds() {
      final Document graph = handler.getView().getGraph();
      Rectangle2D r = null;
      for ( int i = 0; i < cluster.nodes.size(); i++ ) {
        if ( cluster.nodes.get(i) != ignore ) {
          final Rectangle2D b = SnapHandler.getGuideBoundsFor(handler, graph, (GraphNode) cluster.nodes.get(i), horizontal);
          // The first guide's bounds seed the union. For example, guides spanning x 0–10 and 20–30
          // give 0–30.
          r = r == null ? b : r.createUnion(b);
        }
      }
      // If no guide was found, for instance when the cluster holds only the ignored node, an empty
      // rectangle at the origin is returned.
      return r == null ? new Rectangle() : r.getBounds();
    }
}
