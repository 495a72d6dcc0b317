package app.router.polyline;

import app.lookup.EdgeLookup;
import app.util.DataProviderAdapter;

/**
 * Stands in for the port (kind 0), candidate (1) or group (2) provider of one edge end while
 * PolylineEdgeRouter runs. It answers with the saved provider of that end, or of the other end
 * for an edge the router reversed.
 */
class EndHook extends DataProviderAdapter implements EdgeLookup {
    private final PolylineEdgeRouter router;
    private final int kind;
    private final boolean source;

    EndHook(PolylineEdgeRouter router, int kind, boolean source) {
        this.router = router;
        this.kind = kind;
        this.source = source;
    }

    public Object get(Object edge) {
        EdgeLookup saved = saved(source != PolylineEdgeRouter.getReversedFlags(router).getBool(edge));
        return saved != null ? saved.get(edge) : null;
    }

    private EdgeLookup saved(boolean atSource) {
        if (kind == 0) {
            return atSource ? PolylineEdgeRouter.getSavedSourcePorts(router) : PolylineEdgeRouter.getSavedTargetPorts(router);
        } else if (kind == 1) {
            return atSource ? PolylineEdgeRouter.getSavedSourceCandidates(router) : PolylineEdgeRouter.getSavedTargetCandidates(router);
        }
        return atSource ? PolylineEdgeRouter.getSavedSourceGroups(router) : PolylineEdgeRouter.getSavedTargetGroups(router);
    }
}
