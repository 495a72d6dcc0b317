package app.util;

import java.awt.geom.Point2D;

import diagram.model.Position;

/**
 * Geometry helpers of the model.
 */
public final class Geometry {

    private Geometry() {
    }

    public static Position createPosition() {
      return new Position(0, 0);
    }

    public static Position createPosition( final double x, final double y ) {
      return new Position(x, y);
    }

    /**
     * A position at the given point.
     */
    public static Position createPosition( final Point2D p ) {
      return createPosition(p.getX(), p.getY());
    }
}
