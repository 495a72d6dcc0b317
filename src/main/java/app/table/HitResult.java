/*
 * Finds what lies under a point of a Document by running one pass per kind in the order array.
 * Node kinds walk the document's nodes and all other kinds walk its edges, both from the last item
 * back. Each pass stops at its first hit and stores that hit in the field for its kind. found
 * records the very first hit overall. With firstHitOnly the outer loop ends once that first hit
 * exists.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;

/**
 * What lies under a point of a Document. The kinds are searched in the given order, topmost
 * items first; with firstHitOnly the search stops at the first kind that has a hit.
 */
public class HitResult {

    /**
     * Codes for the order array; any code other than NODE, NODE_LABEL or NODE_PORT is searched
     * among the edges.
     */
    public static final int NODE_PORT = 0;
    public static final int BEND = 1;
    public static final int EDGE_LABEL = 2;
    public static final int NODE_LABEL = 3;
    public static final int NODE = 4;
    public static final int EDGE = 5;
    public static final int EDGE_PORT = 6;

    private GraphNode node;
    private Edge edge;
    private BendOffset bend;
    private Label label;
    private AnimationKey port;
    private Port edgePort;
    private Object first;

    public HitResult( final Document document, final double x, final double y, final boolean firstHitOnly, final int... order ) {
      // Without firstHitOnly every kind is searched. For example, order {NODE, EDGE} with both hit
      // sets node and edge, and getFirstHit stays the node.
      for ( int i = 0; i < order.length && ( first == null || !firstHitOnly ); i++ ) {
        if ( order[i] == NODE || order[i] == NODE_LABEL || order[i] == NODE_PORT ) {
          final NodeCursor nc = document.nodeCursor();
          // Walking from last to first checks the topmost item first. The break keeps only one hit
          // per kind.
          for ( nc.toLast(); nc.ok(); nc.prev() ) {
            if ( hitNode(document, nc.node(), order[i], x, y) ) {
              break;
            }
          }
        } else {
          final EdgeCursor ec = document.edgeCursor();
          for ( ec.toLast(); ec.ok(); ec.prev() ) {
            if ( hitEdge(document, ec.edge(), order[i], x, y) ) {
              break;
            }
          }
        }
      }
    }

    private boolean hitNode( final Document document, final GraphNode v, final int kind, final double x, final double y ) {
      final Realizer r = document.getRealizer(v);
      if ( kind == NODE && r.contains(x, y) ) {
        node = v;
        return found(v);
      }
      // The kind test sits in the loop condition, so the loop never runs for the other kinds.
      for ( int i = 0; kind == NODE_LABEL && i < r.labelCount(); i++ ) {
        if ( r.labelAt(i).containsPoint(x, y) ) {
          // Node and edge labels share this field; if both kinds are searched and hit, the one
          // searched later is kept.
          label = r.labelAt(i);
          return found(label);
        }
      }
      for ( int i = 0; kind == NODE_PORT && i < r.animationKeyCount(); i++ ) {
        if ( r.animationKeyAt(i).contains(x, y) ) {
          port = r.animationKeyAt(i);
          return found(port);
        }
      }
      return false;
    }

    private boolean hitEdge( final Document document, final Edge e, final int kind, final double x, final double y ) {
      final Curve c = document.getEdgeRealizer(e);
      if ( kind == EDGE && c.contains(x, y) ) {
        edge = e;
        return found(e);
      }
      for ( int i = 0; kind == BEND && i < c.bendCount(); i++ ) {
        if ( c.getBend(i).contains(x, y) ) {
          bend = c.getBend(i);
          return found(bend);
        }
      }
      for ( int i = 0; kind == EDGE_LABEL && i < c.labelCount(); i++ ) {
        if ( c.getLabel(i).containsPoint(x, y) ) {
          label = c.getLabel(i);
          return found(label);
        }
      }
      if ( kind == EDGE_PORT ) {
        // The source port is tested first, so it wins when both ports contain the point.
        edgePort = c.getSourcePort().hitTest(x, y) ? c.getSourcePort() : c.getTargetPort().hitTest(x, y) ? c.getTargetPort() : null;
        return edgePort != null && found(edgePort);
      }
      return false;
    }

    /**
     * Only the earliest hit is stored. The method always returns true, so callers can return its
     * result to end their pass.
     */
    private boolean found( final Object hit ) {
      if ( first == null ) {
        first = hit;
      }
      return true;
    }

    public boolean hasHits() {
      return first != null;
    }

    /**
     * The hit of the kind searched first.
     */
    public Object getFirstHit() {
      return first;
    }

    public GraphNode getHitNode() {
      return node;
    }

    public Edge getHitEdge() {
      return edge;
    }

    public BendOffset getHitBend() {
      return bend;
    }

    public Label getHitLabel() {
      return label;
    }

    public AnimationKey getHitPort() {
      return port;
    }

    public Port getHitEdgePort() {
      return edgePort;
    }
}
