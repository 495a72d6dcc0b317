/*
 * Receives pairs of node states through offer and keeps the intersecting pair whose order values
 * lie furthest apart, together with their intersection point; the static getters read the result
 * once every pair has been offered.
 */
package app.router.polyline;

import app.geom.Coordinate;
import app.geometry.Intersections;
import app.geometry.PairSink;

class CandidateTracker
implements PairSink {
    private Candidate best = null;
    private boolean replaced = false;

    private CandidateTracker() {
    }

    public void offer(Object a, Object b) {
        NodeState first = (NodeState)a;
        NodeState second = (NodeState)b;
        Coordinate point = Intersections.intersect(first, second);
        if (point != null) {
            int distance = Math.abs(second.order - first.order);
            if (this.best != null) {
                // Set by any second intersecting pair, even one that does not beat the kept span.
                this.replaced = true;
            }
            // keep the pair with the largest order span
            if (this.best == null || distance > this.best.span) {
                // Ties keep the earlier pair: spans 2, 5, 5 leave the first pair of span 5.
                this.best = new Candidate(first, second, point, distance, null);
            }
        }
    }

    CandidateTracker(Marker access) {
        this();
    }

    static Candidate getBest(CandidateTracker tracker) {
        return tracker.best;
    }

    static boolean isReplaced(CandidateTracker tracker) {
        return tracker.replaced;
    }
}
