package app.table;

import app.geom.Coordinate;
import java.awt.geom.Point2D;

/**
 * A rule of a snapping drag, with its sensitivity and the figure that presents it. By default it
 * allows every move and snaps no axis.
 */
abstract class SnapRule {

    final double sensitivity;
    final Paintable presenter;

    SnapRule( final double sensitivity, final Paintable presenter ) {
      this.sensitivity = sensitivity;
      this.presenter = presenter;
    }

    public boolean isSnapAllowed( final Coordinate v1, final Coordinate v2, final byte snapDirections ) {
      return true;
    }

    /**
     * Moves the mouse point as the rule says and returns the axes now snapped (bit 1 x, bit 2 y).
     */
    public byte snapY( final Coordinate seaPoint, final Point2D.Double mousePt, final byte snapDirections ) {
      return snapDirections;
    }
}
