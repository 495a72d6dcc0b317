package app.router.polyline;

import app.router.Side;

import java.util.ArrayList;

/**
 * An entry of the path search: the route enters the cell data through the interval on the given
 * side, coming from the previous entry (next) along the segment that crosses the previous cell.
 * Entries are compared by identity.
 */
class PenaltyContext {
    ArrayList crossings;
    private final LayoutData data;
    private final OrthogonalInterval interval;
    private final Side side;
    private PenaltyContext next;
    private PathSegment segment;
    private OrthogonalInterval cached;
    Object port;
    Object span;
    private double cost;
    private boolean fixed;

    PenaltyContext(LayoutData data, OrthogonalInterval interval, Side side, PenaltyContext next) {
        this.data = data;
        this.interval = interval;
        this.side = side;
        this.next = next;
    }

    PenaltyContext(PenaltyContext other) {
        this(other.data, other.interval, other.side, other.next);
        this.segment = other.segment;
        this.port = other.port;
        this.span = other.span;
        this.cost = other.cost;
        this.fixed = other.fixed;
        this.crossings = other.crossings;
    }

    // The previous entry of the route, null at its start.
    PenaltyContext getNext() {
        return next;
    }

    PenaltyContext getOther() {
        return getNext();
    }

    void linkTo(PenaltyContext previous) {
        this.next = previous;
        this.cached = null;
    }

    LayoutData getData() {
        return data;
    }

    LayoutData getNode() {
        return getData();
    }

    Object getPort() {
        return port;
    }

    Object getSpan() {
        return span;
    }

    PathSegment getSegment() {
        return segment;
    }

    void setSegment(PathSegment segment) {
        this.segment = segment;
    }

    OrthogonalInterval getInterval() {
        return interval;
    }

    Side getSide() {
        return side;
    }

    OrthogonalInterval getCached() {
        return cached;
    }

    void setCached(OrthogonalInterval cached) {
        this.cached = cached;
    }

    // A fresh copy of the entry interval.
    OrthogonalInterval createSegment() {
        return new OrthogonalInterval(interval.getStart(), interval.getEnd(), interval.getLocation(), interval.isVertical());
    }

    void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    void setCost(double cost) {
        this.cost = cost;
    }
}
