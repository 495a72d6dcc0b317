/*
 * A PathVisitor that only collects: the start node through visitNode and each edge's far node
 * through visitEdge, into the given collection.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.util.Collection;

/**
 * Adds every node that a traversal reaches to a collection.
 */
class CollectionSink implements PathVisitor
{
  final Collection nodes;

  CollectionSink(Collection nodes) {
    this.nodes = nodes;
  }

  public void visitNode(GraphNode node) {
    nodes.add(node);
  }

  public void beginLevel(int level) {
  }

  public void beforeEdge(GraphNode node, Edge edge, GraphNode other, int level) {
  }

  public boolean visitEdge(GraphNode node, Edge edge, GraphNode other, int level) {
    nodes.add(other);
    return true;
  }

  /**
   * Never stops at a level; BoundedSink overrides this to stop after its order.
   */
  public boolean endLevel(int level) {
    return true;
  }
}
