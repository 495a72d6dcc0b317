package app.router.polyline;

import app.geom.Coordinate;
import app.layout.BundleItem;
import app.layout.LayoutGraph;
import app.layout.NodeBounds;
import app.layout.TypeKeys;
import app.lookup.Edge;

import java.util.List;

/**
 * The port candidates of an edge's ends, as the graph's candidate providers give them.
 */
class Bundle {
    private final LayoutGraph graph;
    private final Edge edge;

    Bundle(LayoutGraph graph, Edge edge) {
        this.graph = graph;
        this.edge = edge;
    }

    // The candidates at the source or the target, or null when there are none.
    List getItems(boolean source) {
        Object key = source ? TypeKeys.SOURCE_CANDIDATE_KEY : TypeKeys.TARGET_CANDIDATE_KEY;
        return graph.getDataProvider(key) != null ? (List) graph.getDataProvider(key).get(edge) : null;
    }

    // Where a fixed candidate lies: its offset from the end node's center.
    Coordinate getCoordinate(BundleItem item, boolean source) {
        NodeBounds box = graph.getNodeBounds(source ? edge.source() : edge.target());
        return new Coordinate(box.getX() + box.getWidth() / 2.0 + item.dx, box.getY() + box.getHeight() / 2.0 + item.dy);
    }
}
