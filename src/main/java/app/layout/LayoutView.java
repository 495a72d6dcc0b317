package app.layout;

/**
 * A view of a layout graph's layout, made by the graph.
 */
public class LayoutView {
    private final LayoutGraph graph;

    public LayoutView( final LayoutGraph graph ) {
      this.graph = graph;
    }

    public LayoutGraph getGraph() {
      return graph;
    }
}
