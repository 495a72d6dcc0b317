package app.layout;

import app.geom.Coordinate;
import app.geom.Placement;
import app.geom.PlacementKey;

/**
 * Free edge label model: the parameter is the offset of the label's place from the middle between
 * the edge's two end points, so the label follows the edge when its nodes move. Along the path, the
 * offset is from the middle of the path, its bends included.
 */
public class DefaultEdgeModel implements EdgeModel {

    private final boolean alongPath;

    public DefaultEdgeModel() {
      this(false);
    }

    public DefaultEdgeModel( final boolean alongPath ) {
      this.alongPath = alongPath;
    }

    public Object initialize( final Placement place, final EdgeLayout edge, final NodeBounds source, final NodeBounds target ) {
      final Coordinate mid = middle(edge, source, target);
      return new Coordinate(place.getX() - mid.getX(), place.getY() - mid.getY());
    }

    public Placement place( final PlacementKey size, final EdgeLayout edge, final NodeBounds source, final NodeBounds target, final Object param ) {
      final Coordinate mid = middle(edge, source, target);
      final Coordinate offset = (Coordinate) param;
      return new Placement(mid.getX() + offset.getX(), mid.getY() + offset.getY(), size.getWidth(), size.getHeight(), 0);
    }

    /**
     * The middle point of the path, or the middle of its middle segment.
     */
    private Coordinate middle( final EdgeLayout edge, final NodeBounds source, final NodeBounds target ) {
      final int n = alongPath ? edge.bendCount() + 2 : 2;
      final Coordinate a = point(edge, source, target, ( n - 1 ) / 2, n);
      final Coordinate b = point(edge, source, target, n / 2, n);
      return new Coordinate(( a.getX() + b.getX() ) / 2, ( a.getY() + b.getY() ) / 2);
    }

    // point i of the path: the source end, the bends, the target end
    private static Coordinate point( final EdgeLayout edge, final NodeBounds source, final NodeBounds target, final int i, final int n ) {
      return i == 0 ? end(source, edge.getSource()) : i == n - 1 ? end(target, edge.getTarget()) : edge.getPoint(i - 1);
    }

    // an end of the path: its node's centre plus the end's offset
    private static Coordinate end( final NodeBounds node, final Coordinate offset ) {
      return new Coordinate(node.getX() + node.getWidth() / 2 + offset.getX(), node.getY() + node.getHeight() / 2 + offset.getY());
    }
}
