/*
 * Snaps a dragged point toward nearby obstacles. constrain makes the point relative to reference,
 * asks computeNearestOffset for the offset to the nearest obstacle, with per-axis overrides from
 * the second nearest, and moves each axis whose offset is under the scale-adjusted threshold.
 * hasCollision rebuilds activeObstacles from every obstacle with zero clearance at the target
 * point, and getActiveObstacles exposes that list. createStepper passes this object on to an
 * ObstacleStepper.
 */
package app.table;

import app.geom.Coordinate;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

class ObstacleAvoidingMover extends PointConstraint
{
  /**
   * Filled only by hasCollision and cleared at the start of each of its calls, so it describes the
   * most recent check.
   */
  private List activeObstacles;
  private ActionContext context;
  private double threshold;
  private Coordinate reference;
  private List movingObjects;


  public ObstacleAvoidingMover(
      final double distance, final ActionContext context,
      final double threshold, final Coordinate reference,
      final List movingObjects )
  {
    super( distance );
    // An empty list is rejected here.
    if ( movingObjects.isEmpty() )
    {
      throw new IllegalArgumentException( "movingObjects is empty." );
    }
    this.context = context;
    this.threshold = threshold;
    this.reference = reference;
    this.movingObjects = movingObjects;
    activeObstacles = new ArrayList();
  }


  public byte constrain(
      final Coordinate coordinate, final Point2D.Double physical,
      final byte coordinatesSet )
  {
    // Obstacle distances and offsets are measured in coordinates relative to reference, not in
    // absolute ones.
    final Coordinate offset = computeNearestOffset(
        physical.x - reference.x, physical.y - reference.y );

    final double xDelta = Math.abs( offset.getX() );
    final double yDelta = Math.abs( offset.getY() );
    // The threshold is divided by the view scale, so zooming in shrinks the snap range in model
    // units: threshold 10 at scale 2 gives 5.
    final double scaledThreshold = threshold / context.getScale();
    // bit 1: x was adjusted, bit 2: y was adjusted
    if ( Math.max( xDelta, yDelta ) < scaledThreshold )
    {
      physical.x += offset.getX();
      physical.y += offset.getY();
      return 3;
    }
    // Neither axis alone qualified together, so each axis is tried on its own. With a limit of 5
    // and offset (3, 8), only x moves and 1 is returned.
    if ( xDelta < scaledThreshold )
    {
      physical.x += offset.getX();
      return 1;
    }
    if ( yDelta < scaledThreshold )
    {
      physical.y += offset.getY();
      return 2;
    }
    return 0;
  }


  /**
   * Tracks the nearest obstacle and the second nearest. When a new nearest is found, the
   * old one moves down to second place.
   */
  private Coordinate computeNearestOffset(
      final double x, final double y )
  {
    Obstacle nearest = null;
    Obstacle second = null;

    double nearestDistance = Double.MAX_VALUE;
    double secondDistance = Double.MAX_VALUE;

    final double spacing = context.getSpacing();
    for ( int j = 0; j < movingObjects.size(); ++j )
    {
      final Obstacle block = (Obstacle)movingObjects.get( j );

      final double d = block.distanceTo( spacing, x, y );

      if ( d < nearestDistance )
      {
        secondDistance = nearestDistance;
        nearestDistance = d;
        second = nearest;
        nearest = block;
      }
      else if ( d < secondDistance )
      {
        secondDistance = d;
        second = block;
      }
    }
    // No obstacle gave a distance below Double.MAX_VALUE; returning MAX_VALUE on both axes keeps
    // constrain from moving the point.
    if ( nearest == null )
    {
      return new Coordinate(
          Double.MAX_VALUE, Double.MAX_VALUE );
    }

    final Coordinate offset = nearest.offsetFrom( spacing, x, y );
    if ( second == null )
    {
      return offset;
    }
    double offsetX = offset.getX();
    double offsetY = offset.getY();

    final Coordinate offset2 = second.offsetFrom( spacing, x, y );
    // The second nearest obstacle overrides an axis only when its offset on that axis is finite
    // and it is oriented along that axis, so a point can snap to two obstacles at once.
    if ( offset2.getX() < Double.MAX_VALUE && second.isHorizontal() )
    {
      offsetX = offset2.getX();
    }
    if ( offset2.getY() < Double.MAX_VALUE && second.isVertical() )
    {
      offsetY = offset2.getY();
    }
    return new Coordinate( offsetX, offsetY );
  }


  public boolean hasCollision(
      final Coordinate coordinate1, final Coordinate coordinate2,
      final byte coordinatesSet )
  {
    activeObstacles.clear();

    // Only coordinate2 is tested, made relative to reference like the points in constrain.
    final double x = coordinate2.x - reference.x;
    final double y = coordinate2.y - reference.y;
    final double spacing = context.getSpacing();
    for ( int i = 0; i < movingObjects.size(); ++i )
    {
      final Obstacle block = (Obstacle)movingObjects.get( i );
      final double d = block.clearance( spacing, x, y );
      // Only obstacles whose clearance is exactly zero count as collisions.
      if ( d == 0.0 )
      {
        activeObstacles.add( block );
      }
    }
    return !activeObstacles.isEmpty();
  }


  public NodeBounds createStepper( final BaseTool tool,
      final Coordinate grabPoint )
  {
    return new ObstacleStepper( this, grabPoint );
  }


  static List getActiveObstacles( final ObstacleAvoidingMover avoidingMover )
  {
    return avoidingMover.activeObstacles;
  }

  static Coordinate getReference( final ObstacleAvoidingMover avoidingMover )
  {
    return avoidingMover.reference;
  }
}
