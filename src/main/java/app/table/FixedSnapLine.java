package app.table;

import app.geom.Coordinate;
import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A snap line at a fixed place. Orientation 0 lines run horizontally (fixed y), orientation 1 lines
 * vertically (fixed x). The type tells which border snaps to it: 1 top, 2 bottom, 4 left, 8 right.
 * A ranged line only counts where the dragged item overlaps min to max along the line.
 */
class FixedSnapLine implements LineSnapper {

    private final byte orientation;
    private final byte type;
    private final Coordinate location;
    private final double min;
    private final double max;

    FixedSnapLine( final byte orientation, final byte type, final Coordinate location, final Object source, final double weight ) {
      this(orientation, type, location, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, source, weight);
    }

    FixedSnapLine( final byte orientation, final byte type, final Coordinate location, final double min, final double max,
        final Object source, final double weight ) {
      this.orientation = orientation;
      this.type = type;
      this.location = location;
      this.min = min;
      this.max = max;
    }

    byte getOrientation() {
      return orientation;
    }

    byte getType() {
      return type;
    }

    Coordinate getLocation() {
      return location;
    }

    double getMin() {
      return min;
    }

    double getMax() {
      return max;
    }

    /**
     * A line along the longer side of the rectangle.
     */
    public Paintable createPaintable( final Rectangle2D.Double r ) {
      final Line2D line = r.width >= r.height
          ? new Line2D.Double(r.x, r.getCenterY(), r.getMaxX(), r.getCenterY())
          : new Line2D.Double(r.getCenterX(), r.y, r.getCenterX(), r.getMaxY());
      return new ShapePaintable(line, null, Color.red);
    }
}
