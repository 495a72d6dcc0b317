package app.graph.ui;

import app.table.Annotation;
import app.table.Document;
import app.table.GraphElement;
import app.table.Label;
import app.util.DataProviderAdapter;

class VisibleNodeFilter extends DataProviderAdapter {
  private final Document graph;
  private final boolean selectedOnly;
  private final boolean includeNodes;
  private final boolean includeEdges;
  private final boolean includeAll;

  VisibleNodeFilter(Document graph, boolean selectedOnly, boolean includeNodes, boolean includeEdges, boolean includeAll) {
    this.selectedOnly = selectedOnly;
    this.graph = graph;
    this.includeNodes = includeNodes;
    this.includeEdges = includeEdges;
    this.includeAll = includeAll;
  }

  /**
   * Items must be Label. Invisible items fail unless includeAll is set, and GraphElements of
   * type 1 always fail. When selectedOnly, an element passes if includeNodes is set and its node is
   * selected, and an annotation passes if includeEdges is set and its edge is selected. When not
   * selectedOnly, only the include flags decide.
   */
  public boolean getBool(Object item) {
    return !((Label) item).isVisible() && !this.includeAll ? false : (item instanceof GraphElement && ((GraphElement) item).getType() == 1 ? false : (this.selectedOnly ? (item instanceof GraphElement && this.includeNodes
        ? this.graph.isNodeSelected(((GraphElement) item).getNode())
        : (item instanceof Annotation && this.includeEdges ? this.graph.isEdgeSelected(((Annotation) item).getEdge()) : false)) : (item instanceof GraphElement && this.includeNodes
        ? true
        : item instanceof Annotation && this.includeEdges)));
  }
}
