package app.router.polyline;

import java.awt.geom.Line2D;

/**
 * A segment with its order among the segments of a sweep.
 */
class NodeState extends Line2D.Double {
    int order;

    NodeState(double x1, double y1, double x2, double y2, int order) {
        super(x1, y1, x2, y2);
        this.order = order;
    }
}
