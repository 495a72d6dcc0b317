package app.table;

import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.lookup.DataMap;
import app.lookup.Edge;

/**
 * A layout stage that runs its core layouter and then puts edge ends on the node ports of the
 * document the layout graph was made from (see LayoutAdapter). The graph maps its edges to the
 * document's edges under EDGE_MAP_KEY.
 */
public class EdgePortStage extends LayoutStage {
  public static final Object EDGE_MAP_KEY = "EdgePortStage.EDGE_MAP_KEY";

  private boolean endpointsOnly;

  /**
   * Whether only the ends marked with a port constraint are moved; otherwise the ends that
   * share a node port are given one point.
   */
  public boolean isEndpointsOnly() {
    return endpointsOnly;
  }

  public void setEndpointsOnly(final boolean endpointsOnly) {
    this.endpointsOnly = endpointsOnly;
  }

  /**
   * A node with one port, reframed to each end node to place a port there.
   */
  static Realizer portTemplate() {
    final Realizer template = new GenericNodeRealizer();
    template.addListener(new AnimationKey(0, 0));
    return template;
  }

  /**
   * An end is marked when the map holds a port constraint for its edge.
   */
  static boolean isMarked(final DataMap constraints, final Edge edge) {
    return constraints != null && constraints.get(edge) != null;
  }

  private LayoutAdapter adapter() {
    final LayoutAdapter adapter = new LayoutAdapter(this, null);
    adapter.setCoreLayouter(getCoreLayouter());
    return adapter;
  }

  public boolean canLayout(final LayoutGraph graph) {
    return adapter().canLayout(graph);
  }

  public void doLayout(final LayoutGraph graph) {
    adapter().doLayout(graph);
  }
}
