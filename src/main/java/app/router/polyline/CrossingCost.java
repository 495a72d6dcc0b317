/*
 * Charges a candidate route step with its count of crossings against the segments already stored
 * in the routing map, times a weight and clamped at zero. A positive weight read in onInit
 * registers the model as a listener, and onEnter or onLeave removes it. Crossings found while
 * costing are stored on the segment, copied onto the route by onRouted, and then matched by
 * findCrossing when the route is extended, so the counters can reuse them.
 */
package app.router.polyline;

import app.lookup.Edge;
import app.lookup.ListCursor;
import app.lookup.ItemList;
import app.table.ConstantFactory;

import java.util.ArrayList;
import java.util.HashSet;

class CrossingCost
extends BaseCostModel
implements CostListener {
    /**
     * Cost per crossing; zero or a negative value turns the model off.
     */
    private double weight;
    private static final long hashSeed = ConstantFactory.combine(7283808529212011462L, -7012933074699843656L, null).advance(1512488314594L);

    protected void onInit(LayoutElement context) {
        super.onInit(context);
        this.weight = context.getMetrics().getParams().crossingWeight();
        // Registration lets onRouted copy the captured crossings onto the route.
        if (this.isWeighted()) {
            context.getOwner().addListener(this);
        }
    }

    protected void onEnter(LayoutElement context) {
        super.onEnter(context);
        if (this.isWeighted()) {
            this.getState().getOwner().removeListener(this);
        }
    }

    protected void onLeave(LayoutElement context) {
        super.onLeave(context);
        if (this.isWeighted()) {
            this.getState().getOwner().removeListener(this);
        }
    }

    private boolean isWeighted() {
        return this.weight > 0.0;
    }

    void computeCosts(PenaltyContext route, LayoutData data, OrthogonalInterval[] candidates, PathSegment[] segments, double[] bases, double[] scales) {
        long key = hashSeed ^ 0x47a334f9e3b0L;
        // With no positive weight a zero is recorded and, while the abort flag is clear, the
        // method returns before bases is touched, so those entries keep whatever the caller
        // stored.
        if (!this.isWeighted()) {
            this.recordScalar("crossing cost", 0.0, false);
            if (!RoutingOptions.abortFlag) {
                return;
            }
        }
        super.computeCosts(route, data, candidates, segments, bases, scales);
    }

    protected double edgeCost(PenaltyContext route, LayoutData data, OrthogonalInterval edge, PathSegment segment, double scale) {
        long key = hashSeed ^ 0xbf1e35ac0ecL;
        boolean aborted = RoutingOptions.abortFlag;
        // Segments not of kind 0, or whose route already contains their endpoint, are costed
        // directly, and their crossings are captured. A candidate without a segment crosses nothing.
        if (segment == null || segment.getKind() != 0 || segment.getRoute().containsEndpoint(segment.getEndpoint())) {
            int count = segment == null ? 0 : this.countCrossings(route, segment, segment.getRoute().getLane(), segment.getEndpoint().getLane(), true);
            double cost = Math.max(count, 0) * this.weight;
            this.recordLabel("crossing cost", cost, false);
            return cost;
        }
        // walk back along the path and correct the counts of the preceding segments
        int count = 0;
        Lane prev = segment.getRoute().getLane();
        Lane next = edge.getRange();
        // Crossings of the new lane are counted first. For each following context, the loop then
        // subtracts the crossings its segment had with the old lanes and adds those with the new
        // ones.
        count += this.countCrossings(route, segment, next, next, false);
        PenaltyContext neighbor = route.getNext();
        PathSegment neighborSegment = route.getSegment();
        boolean identical = true;
        // The walk goes on only across kind-0 segments. The first segment of another kind gets one
        // last correction against its own route lane, and then the walk ends.
        while (identical && neighbor != null && neighborSegment != null) {
            Lane oldPrev = prev;
            Lane oldNext = next;
            identical = neighborSegment.getKind() == 0;
            if (!identical) {
                prev = next = neighborSegment.getRoute().getLane();
            }
            count -= this.countCrossings(neighbor, neighborSegment, prev, oldPrev, false);
            count += this.countCrossings(neighbor, neighborSegment, next, oldNext, false);
            neighbor = neighbor.getNext();
            neighborSegment = neighbor == null ? null : neighbor.getSegment();
            if (aborted) break;
        }
        // The corrections can push the sum below zero, so it is clamped: a count of -1 costs 0,
        // and a count of 3 with weight 2 costs 6.
        double cost = Math.max(count, 0) * this.weight;
        this.recordLabel("crossing cost", cost, false);
        return cost;
    }

    private int countCrossings(PenaltyContext route, PathSegment segment, Lane range, Lane ignoreRange, boolean captureCrossings) {
        boolean aborted = RoutingOptions.abortFlag;
        int count = 0;
        RoutingMap map = route.getData().getLayer();
        ItemList others = map.getSegments();
        // With no stored segments there is nothing to cross, and the segment's stored crossings
        // are left unchanged.
        if (others == null || others.isEmpty()) {
            return 0;
        }
        ArrayList found = new ArrayList(others.size());
        // Holds the label keys seen so far in this call; add returns false for a repeat, so a
        // second segment with the same key adds no count.
        HashSet reported = new HashSet();
        ListCursor cursor = others.head();
        while (cursor != null) {
            PathSegment each = (PathSegment)cursor.getValue();
            // Looks up a crossing already recorded on this route between the state's spec edge and
            // the other segment's edge; the result is null if there is none.
            Crossing crossing = this.findCrossing(route, this.getState().getSpec(), each.getEdge());
            CrossingCount result = each.getCounter().countWith(segment, crossing, range, ignoreRange);
            LabelKey labelKey = each.getLabelKey();
            if (aborted) return count;
            // a label key is counted only once
            if (labelKey == null || reported.add(labelKey)) {
                count += result.getCount();
            }
            if (result.hasCrossing()) {
                found.add(result.getCrossing());
            }
            cursor = cursor.next();
            if (aborted) break;
        }
        // Crossings are stored on the segment only when capturing and non-empty; otherwise the
        // crossings already stored on the segment stay as they are.
        if (captureCrossings && !found.isEmpty()) {
            segment.crossings = found;
        }
        return count;
    }

    private Crossing findCrossing(PenaltyContext route, Edge edge, Edge neighbor) {
        boolean aborted = RoutingOptions.abortFlag;
        ArrayList crossings = route.crossings;
        if (crossings == null || crossings.isEmpty()) {
            return null;
        }
        int index = 0;
        while (index < crossings.size()) {
            Crossing crossing = (Crossing)crossings.get(index);
            // Matching is by identity and by order: a crossing stored as (neighbor, edge) is not
            // found.
            if (crossing.getFirstEdge() == edge && crossing.getSecondEdge() == neighbor) {
                return crossing;
            }
            ++index;
            if (aborted) break;
        }
        return null;
    }

    public void onRouted(PenaltyContext route, LayoutElement element, byte flags) {
        // Nothing is copied for a zero flags value, for the last context in a chain, or for a
        // context without a segment.
        if (flags == 0) {
            return;
        }
        if (route.getNext() == null) {
            return;
        }
        if (route.getSegment() == null) {
            return;
        }
        route.crossings = route.getSegment().crossings;
    }
}
