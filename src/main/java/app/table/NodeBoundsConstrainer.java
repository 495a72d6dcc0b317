/*
 * Adapts an EdgeRouter's point constrainer to the PointConstraint interface: constrain lets the
 * router move the point in place and reports which axes it moved, and hasCollision reports no
 * collision for any pair of coordinates.
 */
package app.table;

import app.geom.Coordinate;
import java.awt.geom.Point2D;

class NodeBoundsConstrainer extends PointConstraint
{
  private final EdgeRouter router;


  NodeBoundsConstrainer( final EdgeRouter router, final double distance )
  {
    super( distance );
    this.router = router;
  }


  public byte constrain(
      final Coordinate coordinate, final Point2D.Double physical,
      final byte coordinatesSet )
  {
    // The values before the router call are kept so the changed axes can be found afterwards;
    // those flags are then ORed with the bits already in coordinatesSet.
    final double x = physical.x;
    final double y = physical.y;
    EdgeRouter.getPointConstrainer( router ).constrainPoint( physical );
    // bit 1: x was changed, bit 2: y was changed
    return (byte)((x != physical.x ? 1 : 0) |
        (y != physical.y ? 2 : 0) |
        coordinatesSet);
  }


  public boolean hasCollision(
      final Coordinate coordinate1, final Coordinate coordinate2,
      final byte coordinatesSet )
  {
    return false;
  }
}
