/*
 * Copies a graph's layout into its own maps in the constructor, with one pass over the nodes and
 * one over the edges. Node bounds and edge paths become new objects. Label arrays are cloned, and
 * each label is mapped back to its owner. The getters only read these maps and return null for
 * anything missing.
 */
package app.table;

import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.GraphModel;
import app.layout.NodeBounds;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * A copy of a layout for the nodes and edges of a graph, taken when it is made, so later changes
 * to the layout or the graph do not reach it. Elements the layout has no data for have none here.
 */
final class LayoutCache implements GraphModel {
  private final Map nodes = new HashMap();
  private final Map edges = new HashMap();
  private final Map nodeLabels = new HashMap();
  private final Map edgeLabels = new HashMap();
  /**
   * One map for both kinds, from each label to the node or edge that owns it.
   */
  private final Map labelOwners = new HashMap();

  LayoutCache(final Document graph, final GraphModel layout) {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      final GraphNode node = nc.node();
      final NodeBounds b = layout.getNodeGraphics(node);
      if (b != null) {
        // A new object with the same location and size, so later moves of the layout's object
        // don't show here.
        final layout.core.NodeBounds copy = new layout.core.NodeBounds();
        copy.setLocation(b.getX(), b.getY());
        copy.setSize(b.getWidth(), b.getHeight());
        nodes.put(node, copy);
      }
      put(nodeLabels, node, layout.getNodeLabels(node));
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      final Edge edge = ec.edge();
      final EdgeLayout l = layout.getEdgeGraphics(edge);
      if (l != null) {
        // Source and target are copied as given, and the bends are copied point by point in order.
        final layout.core.EdgeLayout copy = new layout.core.EdgeLayout();
        copy.setSource(l.getSource());
        copy.setTarget(l.getTarget());
        for (int i = 0; i < l.bendCount(); i++) {
          copy.addBend(l.getPoint(i).x, l.getPoint(i).y);
        }
        edges.put(edge, copy);
      }
      put(edgeLabels, edge, layout.getEdgeLabels(edge));
    }
  }

  private void put(final Map map, final Object owner, final Object[] labels) {
    // A null label array stores nothing, so the getter returns null, not an empty array.
    if (labels != null) {
      // This cloning is shallow: the array is new, but its labels are the layout's own objects.
      map.put(owner, labels.clone());
      for (int i = 0; i < labels.length; i++) {
        // If a label is listed under two owners, the later one is kept.
        labelOwners.put(labels[i], owner);
      }
    }
  }

  public NodeBounds getNodeGraphics(final GraphNode node) {
    return (NodeBounds) nodes.get(node);
  }

  public EdgeLayout getEdgeGraphics(final Edge edge) {
    return (EdgeLayout) edges.get(edge);
  }

  public NodeLabel[] getNodeLabels(final GraphNode node) {
    return (NodeLabel[]) nodeLabels.get(node);
  }

  public EdgeLabel[] getEdgeLabels(final Edge edge) {
    return (EdgeLabel[]) edgeLabels.get(edge);
  }

  public GraphNode getNodeOfLabel(final NodeLabel label) {
    return (GraphNode) labelOwners.get(label);
  }

  public Edge getEdgeOfLabel(final EdgeLabel label) {
    return (Edge) labelOwners.get(label);
  }

  /**
   * Empty bounds (negative width) to grow over the layout.
   */
  Rectangle emptyBounds() {
    // A negative size marks the rectangle as empty, so Rectangle.add with a rectangle gives that
    // rectangle alone instead of stretching it to the origin.
    return new Rectangle(0, 0, -1, -1);
  }
}
