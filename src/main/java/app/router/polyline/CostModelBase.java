package app.router.polyline;

/**
 * Base of the models that add obstacles with a cost to the collector, and later store the cost
 * information of the obstacles over each cell.
 */
class CostModelBase {
    private CostCollector store;

    public void addCrossingCosts(RoutingContext context, CostCollector collector) {
        this.store = collector;
    }

    public void storeCosts(LayoutData data) {
    }

    CostCollector getStore() {
        return store;
    }
}
