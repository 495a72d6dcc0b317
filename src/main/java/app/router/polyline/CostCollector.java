package app.router.polyline;

import app.geom.BoundingBox;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects the obstacle boxes with their cost information, and finds those over a cell.
 */
class CostCollector {
    private final ArrayList entries = new ArrayList();

    void add(BoundingBox box, Object value) {
        entries.add(new DataEntry(box, value));
    }

    Collection entriesFor(LayoutData data) {
        ArrayList result = new ArrayList();
        for (Object entry : entries) {
            if (((DataEntry) entry).getBox().intersects(data.getBox())) {
                result.add(entry);
            }
        }
        return result;
    }
}
