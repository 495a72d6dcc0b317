package app.router.polyline;

import app.lookup.Edge;

/**
 * A crossing of the first edge's route with the second edge.
 */
class Crossing {
    private final Edge firstEdge;
    private final Edge secondEdge;

    Crossing(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
    }

    Edge getFirstEdge() {
        return firstEdge;
    }

    Edge getSecondEdge() {
        return secondEdge;
    }
}
