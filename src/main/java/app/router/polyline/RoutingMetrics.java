package app.router.polyline;

/**
 * The penalties and the spacing of a layout context.
 */
class RoutingMetrics {
    private final Penalties penalties;
    private final double spacing;

    RoutingMetrics(Penalties penalties, double spacing) {
        this.penalties = penalties;
        this.spacing = spacing;
    }

    Penalties getSpec() {
        return penalties;
    }

    Penalties getParams() {
        return getSpec();
    }

    double getSpacing() {
        return spacing;
    }
}
