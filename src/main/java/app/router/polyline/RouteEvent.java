package app.router.polyline;

import java.util.EventObject;

/**
 * Tells the cost models that the search has finished a route.
 */
class RouteEvent extends EventObject {
    RouteEvent(Object source) {
        super(source);
    }
}
