/*
 * Pairs an obstacle box with its cost value; CostCollector stores these entries and returns the
 * ones whose box intersects a cell's box.
 */
package app.router.polyline;

import app.geom.BoundingBox;

/**
 * An obstacle box with its cost information.
 */
class DataEntry {
    private final BoundingBox box;
    /**
     * Kept exactly as passed, unchecked and untyped, so readers must cast it to whatever kind the
     * adding cost model stored.
     */
    private final Object value;

    DataEntry(BoundingBox box, Object value) {
        this.box = box;
        this.value = value;
    }

    BoundingBox getBox() {
        return box;
    }

    Object getValue() {
        return value;
    }
}
