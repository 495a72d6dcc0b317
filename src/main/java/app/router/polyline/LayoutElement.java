package app.router.polyline;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.Insert;

/**
 * A layout context of the search: the edges routed together, and while one of them is routed,
 * that edge with its source and target cells.
 */
class LayoutElement {
    private final RouteOwner owner;
    private final RoutingMetrics metrics;
    private final double extent;
    final Insert edges = new Insert();
    final Routes routes = new Routes();
    Edge currentEdge;
    LayoutData first;
    LayoutData last;

    LayoutElement(RouteOwner owner, RoutingMetrics metrics, double extent) {
        this.owner = owner;
        this.metrics = metrics;
        this.extent = extent;
    }

    RouteOwner getOwner() {
        return owner;
    }

    RoutingMetrics getMetrics() {
        return metrics;
    }

    // The size that distances are divided by.
    double getExtent() {
        return extent;
    }

    EdgeCursor edges() {
        return edges.edges();
    }

    Edge getCurrentEdge() {
        return currentEdge;
    }

    Edge getSpec() {
        return getCurrentEdge();
    }

    // The source cell of the current edge.
    LayoutData firstItem() {
        return first;
    }

    // The target cell of the current edge.
    LayoutData lastItem() {
        return last;
    }

    boolean isStart(LayoutData data) {
        return data == first;
    }

    boolean isEnd(LayoutData data) {
        return data == last;
    }

    Routes getRoutes() {
        return routes;
    }

    Routes getLayouts() {
        return getRoutes();
    }
}
