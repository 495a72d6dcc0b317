/*
 * Receives an edge change together with a context flag and two related nodes.
 */
package app.graph.view;

import app.lookup.Edge;
import app.lookup.GraphNode;

public interface EdgeChangeListener
{
  public void onEdgeChanged(Edge edge, boolean contextOpen, GraphNode listener, GraphNode contextType);
}
