/*
 * Boolean filter that passes an edge exactly when the document reports it selected; items must be
 * Edge, because the cast is unchecked.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.table.Document;
import app.util.DataProviderAdapter;

class EdgeInGraphFilter extends DataProviderAdapter {
  private final EdgeFilterOwner owner;
  private final Document graph;

  EdgeInGraphFilter(EdgeFilterOwner owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object item) {
    return this.graph.isEdgeSelected((Edge) item);
  }
}
