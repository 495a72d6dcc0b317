/*
 * Keeps at most one PortRoute per edge in a hash map, so adding another route for the same edge
 * replaces the first.
 */
package app.router.polyline;

import app.lookup.Edge;

import java.util.HashMap;

/**
 * The routes found so far, by edge.
 */
class Routes {
    private final HashMap byEdge = new HashMap();

    void add(Edge edge, PortRoute route) {
        byEdge.put(edge, route);
    }

    PortRoute routeOfEdge(Edge edge) {
        return (PortRoute) byEdge.get(edge);
    }

    /**
     * Scans every stored route and matches its path by reference, so a null layout or one not
     * stored yields null.
     */
    PortRoute routeOfLayout(PortLayout layout) {
        for (Object route : byEdge.values()) {
            if (((PortRoute) route).path == layout) {
                return (PortRoute) route;
            }
        }
        return null;
    }

    PortLayout layoutOfEdge(Edge edge) {
        PortRoute route = routeOfEdge(edge);
        return route != null ? route.path : null;
    }

    PortLayout layoutOf(Edge edge) {
        return layoutOfEdge(edge);
    }
}
