package app.router.polyline;

import app.lookup.ItemList;

/**
 * The segments already routed through a cell.
 */
class RoutingMap {
    private final ItemList segments = new ItemList();

    ItemList getSegments() {
        return segments;
    }
}
