package app.router.polyline;

import app.layout.BundleItem;

/**
 * The four border intervals of a cell, clockwise: top, right, bottom and left.
 */
enum PortKeys {
    TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT;

    // The border on the side of a port candidate (0 top, 1 right, 2 bottom, 3 left).
    static PortKeys keyOf(BundleItem item) {
        return values()[item.getSide()];
    }
}
