package layout.core;

import app.geom.Coordinate;
import app.layout.EdgeLabel;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.GraphNode;

import java.util.HashMap;

/**
 * A layout graph with a box per node and a path per edge, and no labels. Edges can be hidden
 * while a layout stage works on them and shown again afterwards.
 */
public class LayoutGraph extends app.layout.LayoutGraph
{
    private final HashMap nodeBounds = new HashMap();
    private final HashMap edgeLayouts = new HashMap();

    public NodeBounds getNodeGraphics(GraphNode node)
    {
        return (NodeBounds) nodeBounds.computeIfAbsent(node, k -> new NodeBounds());
    }

    public EdgeLayout getEdgeGraphics(Edge edge)
    {
        return (EdgeLayout) edgeLayouts.computeIfAbsent(edge, k -> new EdgeLayout());
    }

    public NodeLabel[] getNodeLabels(GraphNode node)
    {
        return new NodeLabel[0];
    }

    public EdgeLabel[] getEdgeLabels(Edge edge)
    {
        return new EdgeLabel[0];
    }

    public GraphNode getNodeOfLabel(NodeLabel label)
    {
        return null;
    }

    public Edge getEdgeOfLabel(EdgeLabel label)
    {
        return null;
    }

    public NodeBounds nodeBounds(GraphNode node)
    {
        return getNodeGraphics(node);
    }

    public EdgeLayout edgeLayout(Edge edge)
    {
        return getEdgeGraphics(edge);
    }

    /**
     * The absolute source port: the centre of the source box plus the source offset.
     */
    public Coordinate sourcePoint(Edge edge)
    {
        return port(edge.source(), edgeLayout(edge).sourceOffset());
    }

    public Coordinate targetPoint(Edge edge)
    {
        return port(edge.target(), edgeLayout(edge).targetOffset());
    }

    private Coordinate port(GraphNode node, Coordinate offset)
    {
        NodeBounds b = nodeBounds(node);
        return new Coordinate(b.getX() + b.getWidth() * 0.5 + offset.x, b.getY() + b.getHeight() * 0.5 + offset.y);
    }
}
