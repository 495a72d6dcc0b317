package app.router.polyline;

import app.lookup.Edge;
import app.router.Side;

import java.util.ArrayList;

/**
 * The part of an edge's route inside one cell: it enters through the first interval and leaves
 * through the last. The kind (0 to 4) tells how the route bends in the cell.
 */
class PathSegment {
    ArrayList crossings;
    private final Edge edge;
    private final byte kind;
    private final Side firstSide;
    private final OrthogonalInterval firstInterval;
    private final Side secondSide;
    private final OrthogonalInterval lastInterval;
    LabelKey labelKey;

    PathSegment(Edge edge, byte kind, Side firstSide, OrthogonalInterval firstInterval, Side secondSide, OrthogonalInterval lastInterval) {
        this.edge = edge;
        this.kind = kind;
        this.firstSide = firstSide;
        this.firstInterval = firstInterval;
        this.secondSide = secondSide;
        this.lastInterval = lastInterval;
    }

    Edge getEdge() {
        return edge;
    }

    byte getKind() {
        return kind;
    }

    Side getFirstSide() {
        return firstSide;
    }

    Side getSecondSide() {
        return secondSide;
    }

    OrthogonalInterval getFirstInterval() {
        return firstInterval;
    }

    OrthogonalInterval getLastInterval() {
        return lastInterval;
    }

    OrthogonalInterval getRoute() {
        return getFirstInterval();
    }

    OrthogonalInterval getEndpoint() {
        return getLastInterval();
    }

    LabelKey getLabelKey() {
        return labelKey;
    }

    PathSegment getCounter() {
        return this;
    }

    /**
     * Counts the crossings of this routed segment with a candidate that enters in firstLane of its
     * first interval and leaves in lastLane of its last. Within a cell two routes cross when their
     * chords between the lane middles intersect; touching ends don't count.
     */
    CrossingCount countWith(PathSegment candidate, Crossing known, Lane firstLane, Lane lastLane) {
        double[] a = point(candidate.firstInterval, firstLane);
        double[] b = point(candidate.lastInterval, lastLane);
        double[] c = point(firstInterval, firstInterval.getRange());
        double[] d = point(lastInterval, lastInterval.getRange());
        boolean crosses = side(a, b, c) * side(a, b, d) < 0 && side(c, d, a) * side(c, d, b) < 0;
        if (!crosses) {
            return new CrossingCount(0, null);
        }
        return new CrossingCount(1, known != null ? known : new Crossing(candidate.edge, edge));
    }

    // True when both segments pass the same intervals at the same places.
    boolean coincides(PathSegment other) {
        return other != null && same(firstInterval, other.firstInterval) && same(lastInterval, other.lastInterval);
    }

    private static boolean same(OrthogonalInterval a, OrthogonalInterval b) {
        return a.isVertical() == b.isVertical() && a.getStart() == b.getStart() && a.getEnd() == b.getEnd() && a.getLocation() == b.getLocation();
    }

    private static double[] point(OrthogonalInterval interval, Lane lane) {
        double middle = (lane.min + lane.max) / 2.0;
        return interval.isVertical() ? new double[]{middle, interval.getLocation()} : new double[]{interval.getLocation(), middle};
    }

    private static double side(double[] p, double[] q, double[] r) {
        return Math.signum((q[0] - p[0]) * (r[1] - p[1]) - (q[1] - p[1]) * (r[0] - p[0]));
    }
}
