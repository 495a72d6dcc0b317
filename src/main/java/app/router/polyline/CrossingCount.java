package app.router.polyline;

/**
 * The crossings a candidate segment makes with one routed segment, and the crossing found.
 */
class CrossingCount {
    private final int count;
    private final Crossing crossing;

    CrossingCount(int count, Crossing crossing) {
        this.count = count;
        this.crossing = crossing;
    }

    int getCount() {
        return count;
    }

    boolean hasCrossing() {
        return crossing != null;
    }

    Crossing getCrossing() {
        return crossing;
    }
}
