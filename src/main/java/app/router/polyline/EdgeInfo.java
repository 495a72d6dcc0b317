package app.router.polyline;

/**
 * Where an entry's segment was placed.
 */
class EdgeInfo {
    private final PathSegment segment;

    EdgeInfo(PathSegment segment) {
        this.segment = segment;
    }

    PathSegment getSegment() {
        return segment;
    }
}
