package app.router.polyline;

import app.geom.BoundingBox;

import java.util.HashMap;

/**
 * A cell of the routing grid: its box, the layer of segments routed through it and the values
 * stored under Keys.
 */
class LayoutData {
    private final BoundingBox box;
    private final RoutingMap layer = new RoutingMap();
    private final HashMap values = new HashMap();

    LayoutData(BoundingBox box) {
        this.box = box;
    }

    Object get(Object key) {
        return values.get(key);
    }

    void put(Object key, Object value) {
        values.put(key, value);
    }

    BoundingBox getBox() {
        return box;
    }

    RoutingMap getLayer() {
        return layer;
    }

    // The border interval of the cell under the key.
    OrthogonalInterval getSegment(PortKeys key) {
        double x = box.getX(), y = box.getY(), w = box.getWidth(), h = box.getHeight();
        switch (key) {
            case TOP_LEFT:
                return new OrthogonalInterval(x, x + w, y, true);
            case TOP_RIGHT:
                return new OrthogonalInterval(y, y + h, x + w, false);
            case BOTTOM_RIGHT:
                return new OrthogonalInterval(x, x + w, y + h, true);
            default:
                return new OrthogonalInterval(y, y + h, x, false);
        }
    }
}
