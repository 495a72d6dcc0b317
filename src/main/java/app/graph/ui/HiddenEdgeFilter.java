/*
 * Passes an item only when it is an Edge the document reports as selected; any other item fails
 * before the cast.
 */
package app.graph.ui;

import app.lookup.Edge;
import app.table.Document;
import app.util.DataProviderAdapter;

class HiddenEdgeFilter extends DataProviderAdapter {
  private final FilterOwner owner;
  private final Document graph;

  HiddenEdgeFilter(FilterOwner owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  public boolean getBool(Object item) {
    return !(item instanceof Edge) ? false : this.graph.isEdgeSelected((Edge) item);
  }
}
