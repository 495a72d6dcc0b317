package app.router.polyline;

import java.util.ArrayList;

/**
 * The search that owns a layout context; it tells its listeners of every routed entry.
 */
class RouteOwner {
    private final ArrayList listeners = new ArrayList();

    void addListener(CostListener listener) {
        listeners.add(listener);
    }

    void removeListener(CostListener listener) {
        listeners.remove(listener);
    }

    void fireRouted(PenaltyContext route, LayoutElement element, byte flags) {
        for (Object listener : new ArrayList(listeners)) {
            ((CostListener) listener).onRouted(route, element, flags);
        }
    }
}
