package app.router.polyline;

/**
 * The crossings a candidate segment makes with one routed segment, and the crossing found.
 */
class CrossingCount {
    private final int count;
    private final Crossing path;

    CrossingCount(int count, Crossing path) {
        this.count = count;
        this.path = path;
    }

    int getCount() {
        return count;
    }

    boolean hasPath() {
        return path != null;
    }

    Crossing getPath() {
        return path;
    }
}
