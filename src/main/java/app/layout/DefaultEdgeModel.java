package app.layout;

import app.geom.Coordinate;
import app.geom.Placement;
import app.geom.PlacementKey;

/**
 * Free edge label model: the parameter is the offset of the label's place from the middle between
 * the edge's two end points, so the label follows the edge when its nodes move.
 */
public class DefaultEdgeModel implements EdgeModel {

    public Object initialize( final Placement place, final EdgeLayout edge, final NodeBounds source, final NodeBounds target ) {
      final Coordinate mid = middle(edge, source, target);
      return new Coordinate(place.getX() - mid.getX(), place.getY() - mid.getY());
    }

    public Placement place( final PlacementKey size, final EdgeLayout edge, final NodeBounds source, final NodeBounds target, final Object param ) {
      final Coordinate mid = middle(edge, source, target);
      final Coordinate offset = (Coordinate) param;
      return new Placement(mid.getX() + offset.getX(), mid.getY() + offset.getY(), size.getWidth(), size.getHeight(), 0);
    }

    private static Coordinate middle( final EdgeLayout edge, final NodeBounds source, final NodeBounds target ) {
      final Coordinate s = edge.getSource();
      final Coordinate t = edge.getTarget();
      final double x = source.getX() + source.getWidth() / 2 + s.getX() + target.getX() + target.getWidth() / 2 + t.getX();
      final double y = source.getY() + source.getHeight() / 2 + s.getY() + target.getY() + target.getHeight() / 2 + t.getY();
      return new Coordinate(x / 2, y / 2);
    }
}
