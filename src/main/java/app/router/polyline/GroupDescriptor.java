package app.router.polyline;

import app.lookup.Edge;

/**
 * The config of a grouped edge while the router runs: a reversed edge swaps its ends.
 */
class GroupDescriptor extends RoutingConfig {
    GroupDescriptor(PolylineEdgeRouter router, RoutingConfig config, Edge edge, boolean reversed) {
        super(reversed ? config.getTargetDistance() : config.getSourceDistance(), reversed ? config.getSourceDistance() : config.getTargetDistance());
    }
}
