/*
 * Boolean filter that passes an edge exactly when the document reports it selected; items must be
 * Edge, because the cast is unchecked.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.table.Document;
import app.util.DataProviderAdapter;

class GraphContainsEdgeFilter extends DataProviderAdapter {
  private final FilterFactory owner;
  private final Document graph;

  GraphContainsEdgeFilter(FilterFactory owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object item) {
    return this.graph.isEdgeSelected((Edge) item);
  }
}
