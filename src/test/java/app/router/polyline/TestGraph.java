/*
 * Keeps node boxes, edge layouts and edge label arrays in one map, layouts, which the tests fill
 * directly and the LayoutGraph getters read back. node stores a box under the node. Tests store
 * edge layouts under the edge and label arrays under the edge index followed by "labels". Node
 * labels come back empty and label owners as null.
 */
package app.router.polyline;

import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.NodeBounds;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.GraphNode;

import java.util.HashMap;

/**
 * A layout graph whose nodes have fixed boxes and whose edges have the labels put here.
 */
class TestGraph extends LayoutGraph {
    /**
     * Keys are nodes, edges, or strings of an edge index plus "labels"; a key with no entry makes
     * the graphics getters return null.
     */
    final HashMap<Object, Object> layouts = new HashMap<>();

    GraphNode node(double x, double y, double w, double h) {
        GraphNode node = createNode();
        // The anonymous bounds capture the arguments, so a node's box cannot change after it is
        // created.
        layouts.put(node, new NodeBounds() {
            public double getX() { return x; }
            public double getY() { return y; }
            public double getWidth() { return w; }
            public double getHeight() { return h; }
        });
        return node;
    }

    public NodeBounds getNodeGraphics(GraphNode node) {
        return (NodeBounds) layouts.get(node);
    }

    public EdgeLayout getEdgeGraphics(Edge edge) {
        return (EdgeLayout) layouts.get(edge);
    }

    public NodeLabel[] getNodeLabels(GraphNode node) {
        return new NodeLabel[0];
    }

    public EdgeLabel[] getEdgeLabels(Edge edge) {
        Object labels = layouts.get(edge.getIndex() + "labels");
        // An edge with no stored array gets an empty one rather than null.
        return labels != null ? (EdgeLabel[]) labels : new EdgeLabel[0];
    }

    public GraphNode getNodeOfLabel(NodeLabel label) {
        return null;
    }

    public Edge getEdgeOfLabel(EdgeLabel label) {
        return null;
    }
}
