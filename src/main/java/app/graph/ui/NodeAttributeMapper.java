/*
 * Maps each node to NodeStyle.SELECTED when the document reports it selected and to
 * NodeStyle.DEFAULT otherwise; items must be GraphNode.
 */
package app.graph.ui;

import app.layout.style.NodeStyle;
import app.lookup.GraphNode;
import app.table.Document;
import app.util.DataProviderAdapter;

class NodeAttributeMapper extends DataProviderAdapter {
  private final NodeOwner owner;
  private final Document graph;

  NodeAttributeMapper(NodeOwner owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public Object get(Object item) {
    return this.graph.isNodeSelected((GraphNode) item) ? NodeStyle.SELECTED : NodeStyle.DEFAULT;
  }
}
