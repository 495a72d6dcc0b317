package app.graph.view;

import app.lookup.GraphNode;

/**
 * Receives the nodes of a hierarchy walk one by one.
 */
public interface NodeConsumer
{
  void collect(GraphNode node);
}
