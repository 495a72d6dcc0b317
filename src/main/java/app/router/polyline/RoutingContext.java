package app.router.polyline;

import app.layout.LayoutGraph;
import app.lookup.Edge;
import app.router.hierarchy.Graph;

/**
 * What a routing run works on: the graph, its options and its grouping hierarchy.
 */
class RoutingContext {
    private final LayoutGraph graph;
    private final RoutingOptions options;
    private final Graph hierarchy;

    RoutingContext(LayoutGraph graph, RoutingOptions options, Graph hierarchy) {
        this.graph = graph;
        this.options = options;
        this.hierarchy = hierarchy;
    }

    LayoutGraph getGraph() {
        return graph;
    }

    RoutingOptions getConfig() {
        return options;
    }

    RoutingOptions getRoutingSettings() {
        return getConfig();
    }

    Graph getHierarchy() {
        return hierarchy;
    }

    // The port candidates at both ends of the edge.
    Bundle getBundle(Edge edge) {
        return new Bundle(graph, edge);
    }
}
