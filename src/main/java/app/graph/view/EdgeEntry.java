package app.graph.view;

import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * The record of a hidden edge that an edge at a folder stands for: the hidden edge and its real
 * ends.
 */
public class EdgeEntry
{
  private final Edge edge;
  private final GraphNode source;
  private final GraphNode target;

  EdgeEntry(Edge edge, GraphNode source, GraphNode target)
  {
    this.edge = edge;
    this.source = source;
    this.target = target;
  }

  public Edge getEdge()
  {
    return edge;
  }

  public GraphNode getSource()
  {
    return source;
  }

  public GraphNode getTarget()
  {
    return target;
  }
}
