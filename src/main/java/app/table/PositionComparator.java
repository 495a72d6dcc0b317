package app.table;

import app.util.ListSorter;
import java.util.Comparator;

/**
 * Compares realizers by the y-coordinate of their center.
 */
class PositionComparator implements Comparator {
    private final RealizerWidget outer;

    /**
     * Instantiates a new PositionComparator.
     */
    PositionComparator(RealizerWidget inWidget) {
        this.outer = inWidget;
    }


    /**
     * Compares two objects and returns 0 if they are equal or a negative or positive value if not.
     *
     * @param obj1 the first object to compare
     * @param obj2 the second object to compare
     * @return the result of comparing the center y-coordinates of <code>obj1</code> and <code>obj2</code>
     */
    public int compare(Object obj1, Object obj2) {
        Realizer r1 = (Realizer) obj1;
        Realizer r2 = (Realizer) obj2;

        // Only the center y is compared, so realizers on the same row compare as equal whatever
        // their x position. Their final order then depends on the sort used.
        return ListSorter.compare(r1.getCenterY(), r2.getCenterY());
    }
}
