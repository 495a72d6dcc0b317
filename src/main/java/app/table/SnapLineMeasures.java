package app.table;

/**
 * The two ends of a snap line that moves with a drag. Each end maps the drag's deltas to a point:
 * its start plus the delta times its factor.
 */
final class SnapLineMeasures {

    private final Measure primary;
    private final Measure secondary;

    SnapLineMeasures( final Measure primary, final Measure secondary ) {
      this.primary = primary;
      this.secondary = secondary;
    }

    static Measure primary( final SnapLineMeasures m ) {
      return m.primary;
    }

    static Measure secondary( final SnapLineMeasures m ) {
      return m.secondary;
    }

    /**
     * One end: x = x0 + fx * dx and y = y0 + fy * dy.
     */
    static final class Measure {
      private final double x0;
      private final double y0;
      private final double fx;
      private final double fy;

      Measure( final double x0, final double y0, final double fx, final double fy ) {
        this.x0 = x0;
        this.y0 = y0;
        this.fx = fx;
        this.fy = fy;
      }

      double mapX( final double dx ) {
        return x0 + fx * dx;
      }

      double mapY( final double dy ) {
        return y0 + fy * dy;
      }
    }
}
