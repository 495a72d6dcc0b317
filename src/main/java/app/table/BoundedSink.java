package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.util.Collection;

/**
 * Collects the nodes up to a level. The nodes of that last level also go to the end points.
 */
class BoundedSink extends CollectionSink
{
  private final Collection endPoints;
  private final int order;

  BoundedSink(Collection nodes, Collection endPoints, int order) {
    super(nodes);
    this.endPoints = endPoints;
    this.order = order;
  }

  public boolean visitEdge(GraphNode node, Edge edge, GraphNode other, int level) {
    if (level == order) {
      endPoints.add(other);
    }
    return super.visitEdge(node, edge, other, level);
  }

  public boolean endLevel(int level) {
    return level < order;
  }
}
