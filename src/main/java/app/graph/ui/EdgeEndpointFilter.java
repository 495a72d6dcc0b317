/*
 * Boolean filter that passes an edge when the document reports its source or its target node as
 * selected.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.table.Document;
import app.util.DataProviderAdapter;

class EdgeEndpointFilter extends DataProviderAdapter {
  private final FilterOwner owner;
  private final Document graph;

  EdgeEndpointFilter(FilterOwner owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object item) {
    Edge edge;
    // Non-edge items fail without a cast; the target is checked only when the source is not
    // selected.
    return !(item instanceof Edge) ? false : (this.graph.isNodeSelected((edge = (Edge) item).source()) ? true : this.graph.isNodeSelected(edge.target()));
  }
}
