package app.router.polyline;

import app.lookup.Counter;
import app.lookup.Edge;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Settings of a routing run: the grid, whether label crossings cost, the per-edge configs and the
 * edges left out.
 */
class RoutingOptions {
    static boolean abortFlag;
    boolean enabled = true;
    Grid grid;
    RoutingConfig defaultConfig = new RoutingConfig(0.0, 0.0);
    final HashMap configs = new HashMap();
    final HashSet ignored = new HashSet();

    boolean isEnabled() {
        return enabled;
    }

    Grid getGrid() {
        return grid;
    }

    RoutingConfig defaultConfig() {
        return defaultConfig;
    }

    RoutingConfig configFor(Edge edge) {
        RoutingConfig config = (RoutingConfig) configs.get(edge);
        return config != null ? config : defaultConfig;
    }

    // True for an edge of the graph that this run leaves out.
    boolean isIgnored(Edge edge, Counter graph) {
        return ignored.contains(edge);
    }
}
