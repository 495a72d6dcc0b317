package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Told of the nodes and edges that a level-by-level traversal reaches.
 */
interface PathVisitor
{
  void visitNode(GraphNode node);

  void beginLevel(int level);

  void beforeEdge(GraphNode node, Edge edge, GraphNode other, int level);

  /**
   * Returns false to stop the traversal.
   */
  boolean visitEdge(GraphNode node, Edge edge, GraphNode other, int level);

  /**
   * Returns false to stop the traversal after this level.
   */
  boolean endLevel(int level);
}
