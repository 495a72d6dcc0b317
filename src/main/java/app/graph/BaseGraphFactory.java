package app.graph;

import app.lookup.Counter;
import app.lookup.GraphNode;
import app.table.Document;

/**
 * Makes the graphs and nodes of a hierarchy.
 */
public class BaseGraphFactory
{
  /**
   * A new empty graph of the kind of the given graph; a Document for anything else.
   */
  public Counter createGraph(Object n)
  {
    return n instanceof Counter ? ((Counter) n).instantiate() : new Document();
  }

  public GraphNode createNode(Counter graph, Object data)
  {
    return graph.createNode();
  }
}
