package app.layout;

import app.geom.Coordinate;
import app.geom.Placement;
import app.geom.PlacementKey;

/**
 * Free node label model: the parameter is the offset of the label's place from the node's centre,
 * so the label keeps its place relative to the node when the node moves.
 */
public class DefaultGraphData implements GraphData {

    public Object initialize( final Placement place, final NodeBounds node ) {
      return new Coordinate(place.getX() - ( node.getX() + node.getWidth() / 2 ), place.getY() - ( node.getY() + node.getHeight() / 2 ));
    }

    public Placement place( final PlacementKey size, final NodeBounds node, final Object param ) {
      final Coordinate offset = (Coordinate) param;
      return new Placement(node.getX() + node.getWidth() / 2 + offset.getX(), node.getY() + node.getHeight() / 2 + offset.getY(), size.getWidth(), size.getHeight(), 0);
    }
}
