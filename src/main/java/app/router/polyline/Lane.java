package app.router.polyline;

/**
 * A closed range of coordinates along one axis.
 */
class Lane {
    final double min;
    final double max;

    Lane(double min, double max) {
        this.min = min;
        this.max = max;
    }

    // The overlap of both lanes, or null when they are disjoint.
    static Lane commonLane(Lane a, Lane b) {
        double min = Math.max(a.min, b.min);
        double max = Math.min(a.max, b.max);
        return min <= max ? new Lane(min, max) : null;
    }

    // Clamps the value into the lane.
    double project(double value) {
        return Math.max(min, Math.min(max, value));
    }
}
