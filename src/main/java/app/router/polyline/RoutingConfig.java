package app.router.polyline;

/**
 * Per-edge settings: the distance a route keeps at its source and at its target.
 */
class RoutingConfig {
    private final double sourceDistance;
    private final double targetDistance;

    RoutingConfig(double sourceDistance, double targetDistance) {
        this.sourceDistance = sourceDistance;
        this.targetDistance = targetDistance;
    }

    double getSourceDistance() {
        return sourceDistance;
    }

    double getTargetDistance() {
        return targetDistance;
    }
}
