/*
 * Provides a cost model skeleton whose hooks all do nothing, return true or return zero, so
 * subclasses override only the steps they need. A routing context and a layout element are held
 * behind protected accessors and cleared by reset. computeCosts drives edgeCost once per candidate
 * over parallel arrays.
 */
package app.router.polyline;

import java.util.List;

public abstract class BaseCostModel {
    private RoutingContext context;
    private LayoutElement state;
    /**
     * Counts down the candidates still to be costed in the current computeCosts call; after a full
     * pass it ends at zero.
     */
    private int remaining;

    protected RoutingContext getContext() {
        return this.context;
    }

    protected LayoutElement getState() {
        return this.state;
    }

    protected void setContext(RoutingContext context) {
        this.context = context;
    }

    protected void setState(LayoutElement state) {
        this.state = state;
    }

    protected void onInit(LayoutElement context) {
    }

    protected void onCandidates(List list) {
    }

    protected boolean isApplicable(PenaltyContext route) {
        return true;
    }

    protected double baseCost(PenaltyContext route) {
        return 0.0;
    }

    protected double heuristicCost(PenaltyContext route) {
        return 0.0;
    }

    protected double edgeCost(PenaltyContext route, LayoutData data, OrthogonalInterval edge, PathSegment segment, double scale) {
        return 0.0;
    }

    // writes the cost of each candidate into bases
    void computeCosts(PenaltyContext route, LayoutData data, OrthogonalInterval[] candidates, PathSegment[] segments, double[] bases, double[] scales) {
        // The abort flag is read once at entry: if it is already set, only the first candidate is
        // costed and the later entries of bases keep their earlier values. candidates, segments
        // and scales are read at the same index, so each must be at least as long as candidates;
        // an empty candidates array writes nothing.
        boolean aborted = RoutingOptions.abortFlag;
        this.remaining = candidates.length;
        int index = 0;
        while (index < candidates.length) {
            bases[index] = this.edgeCost(route, data, candidates[index], segments[index], scales[index]);
            ++index;
            --this.remaining;
            if (aborted) break;
        }
    }

    protected void reset() {
        // Subclass overrides of reset call this so that the references held here are dropped too.
        this.context = null;
        this.state = null;
    }

    protected void onNode(PortLayout port) {
    }

    protected void onEnter(LayoutElement context) {
    }

    protected void onLeave(LayoutElement context) {
    }

    protected void onExit(LayoutElement context) {
    }

    protected void onRoute(RouteEvent event) {
    }

    void recordLabel(String label, double value, boolean heuristic) {
    }

    void recordScalar(String label, double value, boolean heuristic) {
    }

    void recordSeries(String label, double[] values, boolean heuristic) {
    }
}
