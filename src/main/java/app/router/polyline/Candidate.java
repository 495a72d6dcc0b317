package app.router.polyline;

import app.geom.Coordinate;

/**
 * An intersecting pair of segments, the point where they meet and the span of their orders.
 */
class Candidate {
    final NodeState first;
    final NodeState second;
    final Coordinate point;
    int span;

    Candidate(NodeState first, NodeState second, Coordinate point, int span, Marker access) {
        this.first = first;
        this.second = second;
        this.point = point;
        this.span = span;
    }
}
