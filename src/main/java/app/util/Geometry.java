package app.util;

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
}
