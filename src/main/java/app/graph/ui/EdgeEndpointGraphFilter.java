/*
 * Boolean filter that passes an edge when the document reports its source or target node as
 * selected.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.table.Document;
import app.util.DataProviderAdapter;

class EdgeEndpointGraphFilter extends DataProviderAdapter {
  private final FilterFactory owner;
  private final Document graph;

  EdgeEndpointGraphFilter(FilterFactory owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object item) {
    // Unlike EdgeEndpointFilter this has no type check, so a non-Edge item raises
    // ClassCastException.
    return this.graph.isNodeSelected(((Edge) item).source()) ? true : this.graph.isNodeSelected(((Edge) item).target());
  }
}
