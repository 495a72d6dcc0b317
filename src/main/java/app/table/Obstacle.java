package app.table;

import app.geom.Coordinate;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle a dragged point keeps a spacing away from. Its coordinates are relative to the
 * reference point of the drag.
 */
class Obstacle extends Rectangle2D.Double {

    Obstacle( final double x, final double y, final double width, final double height ) {
      super(x, y, width, height);
    }

    /**
     * How far the point is outside the rectangle grown by the spacing; 0 inside.
     */
    double clearance( final double spacing, final double px, final double py ) {
      final double dx = Math.max(Math.max(x - spacing - px, px - ( x + width + spacing )), 0);
      final double dy = Math.max(Math.max(y - spacing - py, py - ( y + height + spacing )), 0);
      return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * How far the point is from the border of the grown rectangle, from inside or outside.
     */
    double distanceTo( final double spacing, final double px, final double py ) {
      final double c = clearance(spacing, px, py);
      if ( c > 0 ) {
        return c;
      }
      return Math.min(Math.min(px - ( x - spacing ), x + width + spacing - px),
          Math.min(py - ( y - spacing ), y + height + spacing - py));
    }

    /**
     * The shift on each axis that puts the point on the border of the grown rectangle, or
     * MAX_VALUE where that axis has none. From inside only the shorter way out is given.
     */
    Coordinate offsetFrom( final double spacing, final double px, final double py ) {
      final double x1 = x - spacing - px;
      final double x2 = x + width + spacing - px;
      final double y1 = y - spacing - py;
      final double y2 = y + height + spacing - py;
      final boolean inX = x1 <= 0 && x2 >= 0;
      final boolean inY = y1 <= 0 && y2 >= 0;
      final double ox = inY ? ( -x1 < x2 ? x1 : x2 ) : java.lang.Double.MAX_VALUE;
      final double oy = inX ? ( -y1 < y2 ? y1 : y2 ) : java.lang.Double.MAX_VALUE;
      if ( inX && inY ) {
        return Math.abs(ox) < Math.abs(oy) ? new Coordinate(ox, java.lang.Double.MAX_VALUE) : new Coordinate(java.lang.Double.MAX_VALUE, oy);
      }
      return new Coordinate(ox, oy);
    }

    boolean isHorizontal() {
      return width >= height;
    }

    boolean isVertical() {
      return height >= width;
    }
}
