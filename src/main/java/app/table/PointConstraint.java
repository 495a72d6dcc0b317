package app.table;

import app.geom.Coordinate;
import java.awt.geom.Point2D;

/**
 * A rule that moves a dragged point, with the distance it works at.
 */
abstract class PointConstraint {

    final double distance;

    PointConstraint( final double distance ) {
      this.distance = distance;
    }

    /**
     * Moves the point as the rule says and returns the axes it set (bit 1 x, bit 2 y).
     */
    public abstract byte constrain( Coordinate coordinate, Point2D.Double physical, byte coordinatesSet );

    /**
     * Whether moving from the first coordinate to the second breaks the rule.
     */
    public abstract boolean hasCollision( Coordinate coordinate1, Coordinate coordinate2, byte coordinatesSet );

    /**
     * The figure that shows the rule during the tool's drag; none by default.
     */
    public NodeBounds createStepper( final BaseTool tool, final Coordinate grabPoint ) {
      return null;
    }
}
