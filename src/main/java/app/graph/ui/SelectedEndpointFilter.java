/*
 * Boolean filter that passes an edge when the per-node flag map marks its source or its target as
 * true.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.lookup.NodeMap;
import app.util.DataProviderAdapter;

class SelectedEndpointFilter extends DataProviderAdapter {
  private final EndpointFilterOwner owner;
  private final NodeMap node2IsSelected;

  SelectedEndpointFilter(EndpointFilterOwner owner, NodeMap node2IsSelected) {
    this.owner = owner;
    this.node2IsSelected = node2IsSelected;
  }

  public boolean getBool(Object item) {
    Edge edge = (Edge) item;
    // The target is read only when the source flag is false; items must be Edge.
    return this.node2IsSelected.getBool(edge.source()) ? true : this.node2IsSelected.getBool(edge.target());
  }
}
