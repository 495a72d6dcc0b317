/*
 * Prices a candidate step by its distance from the route's reference segment, and estimates the
 * remaining cost as the distance to the nearest target interval built from the last layout item's
 * bundle items or corner segments. Both values are divided by the state's extent and scaled by a
 * distance weight read in onInit. An optional grid snaps projected points and ranges, and adds a
 * penalty when a kind-3 first segment is off the grid. setContext must come before onInit, because
 * it creates the list that buildCandidates fills.
 */
package app.router.polyline;

import app.geom.Coordinate;
import app.layout.BundleItem;
import app.table.ConstantFactory;

import java.util.ArrayList;
import java.util.List;

class DistanceCost
extends BaseCostModel {
    /**
     * Target intervals used by heuristicCost; cleared and refilled on each onInit.
     */
    private ArrayList candidates;
    private Grid grid;
    /**
     * Grid penalty shared by every candidate of one computeCosts call.
     */
    private double penalty;
    private double distanceWeight;

    protected void reset() {
        super.reset();
        this.candidates = null;
        this.grid = null;
    }

    protected void setContext(RoutingContext context) {
        super.setContext(context);
        RoutingOptions config = context.getConfig();
        this.grid = config.getGrid();
        this.candidates = new ArrayList();
    }

    protected void onInit(LayoutElement context) {
        super.onInit(context);
        this.buildCandidates(context);
        this.distanceWeight = this.getState().getMetrics().getParams().getDistanceWeight();
    }

    private void buildCandidates(LayoutElement context) {
        boolean aborted = RoutingOptions.abortFlag;
        RoutingMetrics metrics = this.getState().getMetrics();
        double spacing = metrics.getSpacing();
        boolean spaced = metrics.getParams().getWeight() > 0.0 && spacing > 0.0;
        LayoutData last = context.lastItem();
        this.candidates.clear();
        Bundle bundle = this.getContext().getBundle(context.getSpec());
        List items = bundle != null ? bundle.getItems(false) : null;
        int state;
        collect: {
            // Each bundle item becomes one target interval. An item with a coordinate gives a
            // zero-length interval at that point on its border's line.
            if (items != null && !items.isEmpty()) {
                for (BundleItem item : (List<BundleItem>) items) {
                    state = item.getSide();
                    if (aborted) break collect;
                    // side 255 falls back to the default intervals
                    if (state == BundleItem.ANY) {
                        // An ANY item discards the intervals gathered so far and ends the loop,
                        // leaving the list empty so that the four default corner intervals are
                        // used.
                        this.candidates.clear();
                        if (!aborted) break;
                    }
                    OrthogonalInterval border = last.getSegment(PortKeys.keyOf(item));
                    if (item.hasCoordinate()) {
                        Coordinate coordinate = bundle.getCoordinate(item, false);
                        // A vertical border takes the x value and a horizontal one the y value.
                        double coordinateSpan = border.isVertical() ? coordinate.getX() : coordinate.getY();
                        this.candidates.add(new OrthogonalInterval(coordinateSpan, coordinateSpan, border.getLocation(), border.isVertical()));
                        if (!aborted) continue;
                    }
                    this.candidates.add(this.shrink(border, spaced, spacing));
                    if (aborted) break;
                }
            }
            // 1 means no interval was gathered, either because there were no items or because an
            // ANY item cleared them.
            state = this.candidates.isEmpty() ? 1 : 0;
        }
        if (state != 0) {
            OrthogonalInterval topLeft = last.getSegment(PortKeys.TOP_LEFT);
            OrthogonalInterval topRight = last.getSegment(PortKeys.TOP_RIGHT);
            OrthogonalInterval bottomLeft = last.getSegment(PortKeys.BOTTOM_LEFT);
            OrthogonalInterval bottomRight = last.getSegment(PortKeys.BOTTOM_RIGHT);
            // The defaults are added in the order top-left, top-right, bottom-right, bottom-left.
            this.candidates.add(this.shrink(topLeft, spaced, spacing));
            this.candidates.add(this.shrink(topRight, spaced, spacing));
            this.candidates.add(this.shrink(bottomRight, spaced, spacing));
            this.candidates.add(this.shrink(bottomLeft, spaced, spacing));
        }
    }

    private OrthogonalInterval shrink(OrthogonalInterval candidate, boolean spaced, double spacing) {
        // Trims spacing off each end only when the interval is longer than 2 * spacing. With
        // spacing 3, a length of 10 becomes 4, and a length of 6 stays as it is.
        if (spaced && candidate.getLength() > 2.0 * spacing) {
            return new OrthogonalInterval(candidate.getStart() + spacing, candidate.getEnd() - spacing, candidate.getLocation(), candidate.isVertical());
        }
        return candidate;
    }

    void computeCosts(PenaltyContext route, LayoutData data, OrthogonalInterval[] candidates, PathSegment[] segments, double[] bases, double[] scales) {
        long key = hashSeed ^ 0xd2c8e7b8aa1L;
        // A route without a span gets no distance cost, and bases is left untouched.
        if (route.getSpan() == null) {
            this.recordScalar("distance penalty", 0.0, false);
            return;
        }
        this.penalty = 0.0;
        // When the first segment is of kind 3 and a grid is set, twice the first candidate's
        // distance to the grid is added once for the whole call; only candidates[0] is checked.
        if (this.grid != null && segments[0].getKind() == 3) {
            OrthogonalInterval container = this.anchorFor(route.getData(), candidates[0].isVertical());
            if (this.grid.fitsInterval(container)) {
                this.penalty += 2.0 * this.grid.distanceToGrid(candidates[0].getLocation(), container);
            }
        }
        super.computeCosts(route, data, candidates, segments, bases, scales);
    }

    protected double edgeCost(PenaltyContext route, LayoutData data, OrthogonalInterval edge, PathSegment segment, double scale) {
        long key = hashSeed ^ 0x417e59d8a9fdL;
        // Example: penalty 4, aligned distance 6, extent 100 and weight 2 give 10 / 100 * 2 = 0.2.
        double cost = this.penalty;
        OrthogonalInterval referenceSegment = this.segmentOf(route);
        if (referenceSegment != null) {
            cost += referenceSegment.distanceTo(this.alignSegments(edge, referenceSegment));
        }
        cost = cost / this.getState().getExtent() * this.distanceWeight;
        this.recordLabel("distance penalty", cost, false);
        return cost;
    }

    private OrthogonalInterval alignSegments(OrthogonalInterval from, OrthogonalInterval to) {
        // Fits the edge onto the reference segment's line. Parallel segments use projectBack and
        // perpendicular ones use projectForward; either way the result lies at the reference's
        // location.
        if (from.isVertical() == to.isVertical()) {
            return this.projectBack(to, from);
        }
        return this.projectForward(to, from);
    }

    private OrthogonalInterval segmentOf(PenaltyContext route) {
        // Only a segment derived from the next context is cached; the createSegment fallback is
        // rebuilt on every call. Resolution recurses through getNext, so an uncached chain is
        // walked to its end.
        OrthogonalInterval segment = route.getCached();
        if (segment == null) {
            segment = this.previousSegment(route);
            if (segment != null) {
                route.setCached(segment);
            } else {
                segment = route.createSegment();
            }
        }
        return segment;
    }

    private OrthogonalInterval previousSegment(PenaltyContext route) {
        PenaltyContext next = route.getNext();
        OrthogonalInterval segment = next != null ? this.segmentOf(next) : null;
        if (segment != null) {
            return this.alignSegments(route.createSegment(), segment);
        }
        return null;
    }

    protected double heuristicCost(PenaltyContext route) {
        long key = hashSeed ^ 0x1d91958dcd86L;
        boolean aborted = RoutingOptions.abortFlag;
        double bestDistance = 0.0;
        // With no targets the estimate is zero; otherwise it is the smallest distance, so
        // distances 8, 5 and 12 give 5.
        if (!this.candidates.isEmpty()) {
            bestDistance = Double.MAX_VALUE;
            OrthogonalInterval referenceSegment = this.segmentOf(route);
            for (OrthogonalInterval candidate : (ArrayList<OrthogonalInterval>) this.candidates) {
                double distance = referenceSegment.distanceTo(candidate);
                if (distance >= bestDistance) continue;
                bestDistance = distance;
                if (aborted) break;
            }
        }
        double cost = bestDistance / this.getState().getExtent() * this.distanceWeight;
        // The recorded value leaves out the distance weight, unlike the returned cost.
        this.recordLabel("HEUR distance penalty", bestDistance / this.getState().getExtent(), true);
        return cost;
    }

    private OrthogonalInterval projectBack(OrthogonalInterval source, OrthogonalInterval target) {
        double start;
        double offset = target.getLocation();
        boolean vertical = target.isVertical();
        // A point source is projected into the target range. For disjoint ranges, one source end
        // is projected. Overlapping ranges keep the overlap, snapped as a range, or as a point,
        // when the grid allows it.
        if (source.getLength() == 0.0) {
            start = target.getRange().project(source.getStart());
            if (this.grid != null && this.grid.fitsInterval(target)) {
                start = this.grid.snapTo(start, target);
            }
            return new OrthogonalInterval(start, start, offset, vertical);
        }
        Lane range = Lane.commonLane(source.getRange(), target.getRange());
        if (range == null) {
            // A source that starts past the target's end uses its start; otherwise its end is
            // used.
            start = source.getStart() > target.getEnd() ? source.getStart() : source.getEnd();
            start = target.getRange().project(start);
            if (this.grid != null && this.grid.fitsInterval(target)) {
                start = this.grid.snapTo(start, target);
            }
            return new OrthogonalInterval(start, start, offset, vertical);
        }
        if (this.grid == null) {
            return new OrthogonalInterval(range, offset, vertical);
        }
        if (this.grid.fits(range, !vertical)) {
            Lane snapped = this.grid.snapRange(range, !vertical);
            return new OrthogonalInterval(snapped, offset, vertical);
        }
        if (this.grid.fitsInterval(target)) {
            start = this.grid.snapTo(source.getStart(), target);
            return new OrthogonalInterval(start, start, offset, vertical);
        }
        return new OrthogonalInterval(range, offset, vertical);
    }

    private OrthogonalInterval projectForward(OrthogonalInterval source, OrthogonalInterval target) {
        // The source's location on the perpendicular axis becomes a point on the target line,
        // snapped when the grid fits the target.
        double start = target.getRange().project(source.getLocation());
        if (this.grid != null && this.grid.fitsInterval(target)) {
            start = this.grid.snapTo(start, target);
        }
        return new OrthogonalInterval(start, start, target.getLocation(), target.isVertical());
    }

    private OrthogonalInterval anchorFor(LayoutData data, boolean vertical) {
        // Vertical candidates use the top-left segment as the grid container, and horizontal ones
        // use the bottom-left.
        return data.getSegment(vertical ? PortKeys.TOP_LEFT : PortKeys.BOTTOM_LEFT);
    }

    private static final long hashSeed = ConstantFactory.combine(-8131455407630629274L, -3252112299548143956L, null).advance(191545755153447L);

}
