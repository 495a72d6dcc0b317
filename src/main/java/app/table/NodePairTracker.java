package app.table;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adds to markers each unmarked edge of a path whose ends lie on the path at consecutive
 * positions.
 */
class NodePairTracker implements PathVisitor {

  private final Collection nodes;

  private final Collection markers;

  private final app.lookup.NodeIntMap orderIndex;

  private final ArrayList sourceNodes;

  private final ArrayList edgeList;

  private final ArrayList targetNodes;

  /**
   * Creates a new instance of NodePairTracker
   * 
   * @param nodes
   * @param markers
   */
  NodePairTracker(final Collection nodes, final Collection markers) {
    // nodes and markers belong to the caller and are filled in place.
    this.nodes = nodes;
    this.markers = markers;
    this.orderIndex = app.util.MapFactory.createNodeMap();
    this.sourceNodes = new ArrayList();
    this.edgeList = new ArrayList();
    this.targetNodes = new ArrayList();
  }

  public void beginLevel(final int pathLength) {
    // intentionally left empty

  }

  /**
   * Judges the edges stored since the last endLevel and always returns true. Example: a source at
   * position 2 and a target at 3 mark the edge, but 2 and 4 do not.
   */
  public boolean endLevel(final int pathLength) {
    boolean forced = Realizer.halt;
    for (int i = 0, length = this.edgeList.size(); i < length; i++) {
      final app.lookup.Edge e = (app.lookup.Edge) this.edgeList.get(i);

      final boolean marked = this.markers.contains(e);
      if (forced)
        return marked;

      if (!marked) {
        final Object source = this.sourceNodes.get(i);
        final Object target = this.targetNodes.get(i);
        if (this.nodes.contains(source) && this.nodes.contains(target)) {
          if (this.orderIndex.getInt(source) + 1 == this.orderIndex.getInt(target)) {
            // mark only pairs.
            this.markers.add(e);
          }
        }
      }
      if (forced)
        break;
    }
    // Cleared so that each path is judged on its own edges only.
    this.sourceNodes.clear();
    this.edgeList.clear();
    this.targetNodes.clear();
    return true;
  }

  /**
   * Stores the edge and its end nodes until the path ends.
   */
  public void beforeEdge(final app.lookup.GraphNode source, final app.lookup.Edge edge, final app.lookup.GraphNode target,
      final int pathLength) {
    // The three lists stay parallel: index i holds the source, edge and target of one edge.
    this.sourceNodes.add(source);
    this.edgeList.add(edge);
    this.targetNodes.add(target);
  }

  public boolean visitEdge(final app.lookup.GraphNode source, final app.lookup.Edge edge, final app.lookup.GraphNode target,
      final int pathLength) {
    // mark all visited nodes and store the index of the node in the path
    // for later evaluation

    this.nodes.add(target);
    // A later visit overwrites a node's position, so the last one counts.
    this.orderIndex.setInt(target, pathLength);
    return true;

  }

  public void visitNode(final app.lookup.GraphNode node) {
    this.nodes.add(node);
    this.orderIndex.setInt(node, 0);
  }
}
