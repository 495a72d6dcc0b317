package app.router.polyline;

/**
 * An axis-parallel segment: a range at a location. A vertical interval is crossed vertically, so
 * its range runs along x at the y location; otherwise the range runs along y at the x location.
 */
class OrthogonalInterval {
    private final Lane range;
    private final double location;
    private final boolean vertical;

    OrthogonalInterval(double start, double end, double location, boolean vertical) {
        this(new Lane(start, end), location, vertical);
    }

    OrthogonalInterval(Lane range, double location, boolean vertical) {
        this.range = range;
        this.location = location;
        this.vertical = vertical;
    }

    double getStart() {
        return range.min;
    }

    double getEnd() {
        return range.max;
    }

    double getLocation() {
        return location;
    }

    double getLength() {
        return range.max - range.min;
    }

    boolean isVertical() {
        return vertical;
    }

    Lane getRange() {
        return range;
    }

    Lane getLane() {
        return getRange();
    }

    // Manhattan distance between the nearest points of both intervals.
    double distanceTo(OrthogonalInterval other) {
        return gap(minX(), maxX(), other.minX(), other.maxX()) + gap(minY(), maxY(), other.minY(), other.maxY());
    }

    boolean containsRange(OrthogonalInterval other) {
        return range.min <= other.getStart() + 1.0E-6 && other.getEnd() <= range.max + 1.0E-6;
    }

    boolean containsEndpoint(OrthogonalInterval other) {
        return containsRange(other);
    }

    // True when both intervals meet, with the given tolerance on each axis.
    boolean overlapsWithin(OrthogonalInterval other, double epsilon) {
        return gap(minX(), maxX(), other.minX(), other.maxX()) <= epsilon && gap(minY(), maxY(), other.minY(), other.maxY()) <= epsilon;
    }

    private static double gap(double min1, double max1, double min2, double max2) {
        return Math.max(0.0, Math.max(min1 - max2, min2 - max1));
    }

    private double minX() {
        return vertical ? range.min : location;
    }

    private double maxX() {
        return vertical ? range.max : location;
    }

    private double minY() {
        return vertical ? location : range.min;
    }

    private double maxY() {
        return vertical ? location : range.max;
    }
}
