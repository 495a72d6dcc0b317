package app.router.polyline;

import java.util.HashMap;

/**
 * A route of an edge: its entries and where the search placed the segment of each.
 */
class PortRoute {
    final PortLayout path;
    final HashMap infos = new HashMap();

    PortRoute(PortLayout path) {
        this.path = path;
    }

    EdgeInfo infoFor(PenaltyContext entry) {
        return (EdgeInfo) infos.get(entry);
    }
}
