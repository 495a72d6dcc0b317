package app.layout;

import app.geom.Coordinate;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * The layout of a graph: the bounds of each node, the path of each edge and their labels.
 */
public interface GraphModel {

    NodeBounds getNodeGraphics( GraphNode node );

    EdgeLayout getEdgeGraphics( Edge edge );

    NodeLabel[] getNodeLabels( GraphNode node );

    EdgeLabel[] getEdgeLabels( Edge edge );

    GraphNode getNodeOfLabel( NodeLabel label );

    Edge getEdgeOfLabel( EdgeLabel label );

    // the geometry of a node or an edge
    default NodeBounds getNodeLayout( final GraphNode node ) {
      return getNodeGraphics(node);
    }

    default NodeBounds getNodeBounds( final GraphNode node ) {
      return getNodeGraphics(node);
    }

    default EdgeLayout getEdgeLayout( final Edge edge ) {
      return getEdgeGraphics(edge);
    }

    default EdgeLabel[] getLabels( final Edge edge ) {
      return getEdgeLabels(edge);
    }

    default Edge getEdge( final EdgeLabel label ) {
      return getEdgeOfLabel(label);
    }

    /**
     * The absolute source end of the edge: the source node's centre plus the edge's source point.
     */
    default Coordinate getSourcePoint( final Edge edge ) {
      final NodeBounds n = getNodeGraphics(edge.source());
      final Coordinate p = getEdgeGraphics(edge).getSource();
      return new Coordinate(n.getX() + n.getWidth() / 2 + p.getX(), n.getY() + n.getHeight() / 2 + p.getY());
    }

    default Coordinate getTargetPoint( final Edge edge ) {
      final NodeBounds n = getNodeGraphics(edge.target());
      final Coordinate p = getEdgeGraphics(edge).getTarget();
      return new Coordinate(n.getX() + n.getWidth() / 2 + p.getX(), n.getY() + n.getHeight() / 2 + p.getY());
    }
}
