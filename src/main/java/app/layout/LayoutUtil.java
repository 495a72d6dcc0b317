package app.layout;

import app.geom.Coordinate;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Curve;
import app.table.Document;

/**
 * Layout helpers.
 */
public final class LayoutUtil {

    private LayoutUtil() {
    }

    /**
     * Gives the graph the layout: node bounds, edge ends (relative to the node centres) and bends.
     * Nodes and edges the layout has no data for keep theirs.
     */
    public static void applyLayout( final Document graph, final GraphModel layout ) {
      for ( NodeCursor nc = graph.nodes(); nc.ok(); nc.next() ) {
        final GraphNode node = nc.node();
        final NodeBounds b = layout.getNodeGraphics(node);
        if ( b != null ) {
          graph.getRealizer(node).setBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        }
      }
      for ( EdgeCursor ec = graph.edges(); ec.ok(); ec.next() ) {
        final Edge edge = ec.edge();
        final EdgeLayout l = layout.getEdgeGraphics(edge);
        final Curve curve = graph.getEdgeRealizer(edge);
        if ( l != null && l != curve ) {
          curve.setSource(l.getSource());
          curve.setTarget(l.getTarget());
          curve.clearBends();
          for ( int i = 0; i < l.bendCount(); i++ ) {
            curve.createBend(l.getPoint(i).x, l.getPoint(i).y);
          }
        }
      }
    }

    /**
     * Turns the path around, for an edge that was reversed: the ends swap and the bends run the
     * other way.
     */
    public static void reversePath( final EdgeLayout path ) {
      final Coordinate source = path.getSource();
      path.setSource(path.getTarget());
      path.setTarget(source);
      for ( int i = 0, j = path.bendCount() - 1; i < j; i++, j-- ) {
        final Coordinate p = path.getPoint(i);
        final Coordinate q = path.getPoint(j);
        path.setPoint(i, q.x, q.y);
        path.setPoint(j, p.x, p.y);
      }
    }
}
