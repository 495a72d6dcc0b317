/*
 * Boolean filter over edge labels: a label passes when the edge that owns it in the layout graph
 * is flagged true in the hiddenEdges map.
 */
package app.graph.ui;

import app.layout.EdgeLabel;
import app.layout.LayoutGraph;
import app.lookup.EdgeMap;
import app.util.DataProviderAdapter;

class HiddenNodeFilter extends DataProviderAdapter {
  private final Segment owner;
  private final LayoutGraph graph;
  private final EdgeMap hiddenEdges;

  HiddenNodeFilter(Segment owner, LayoutGraph graph, EdgeMap hiddenEdges) {
    this.owner = owner;
    this.graph = graph;
    this.hiddenEdges = hiddenEdges;
  }

  public boolean getBool(Object item) {
    // Items of any other type fail before the cast.
    if (!(item instanceof EdgeLabel)) {
      return false;
    } else {
      return this.hiddenEdges.getBool(this.graph.getEdge((EdgeLabel) item));
    }
  }
}
