package app.router.polyline;

import app.lookup.WorkList;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of one edge group that run together through their first level + 1 entries. Splitting
 * looks one entry further: the routes that enter the same cell there go on together and share
 * the segment of the first of them.
 */
class IntervalGroup {
    private final List routes;
    private final int level;
    private final Grid grid;

    IntervalGroup(List routes, int level, Grid grid) {
        this.routes = routes;
        this.level = level;
        this.grid = grid;
    }

    // The groups of two or more routes that stay together one entry further.
    WorkList split() {
        WorkList parts = new WorkList();
        int index = level + 1;
        List rest = new ArrayList(routes);
        while (!rest.isEmpty()) {
            PortRoute head = (PortRoute) rest.remove(0);
            if (head.path.size() <= index) {
                continue;
            }
            PenaltyContext lead = head.path.get(index);
            List together = new ArrayList();
            together.add(head);
            for (Object each : new ArrayList(rest)) {
                PortRoute route = (PortRoute) each;
                if (route.path.size() > index && route.path.get(index).getData() == lead.getData()) {
                    route.path.get(index).setSegment(lead.getSegment());
                    together.add(route);
                    rest.remove(route);
                }
            }
            if (together.size() > 1) {
                parts.add(new IntervalGroup(together, index, grid));
            }
        }
        return parts;
    }
}
