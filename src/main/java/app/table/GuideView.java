package app.table;

/**
 * A guide between two frames of a view: an offset is mapped into the source frame and into the
 * target frame, and the guide runs between the two places.
 */
final class GuideView {
    private final Mapper source;
    private final Mapper target;

    GuideView( final Mapper source, final Mapper target ) {
      this.source = source;
      this.target = target;
    }

    static Mapper sourceMapper( final GuideView view ) {
      return view.source;
    }

    static Mapper targetMapper( final GuideView view ) {
      return view.target;
    }

    /**
     * A frame: its origin plus the scaled offset.
     */
    static final class Mapper {
      private final double x;
      private final double y;
      private final double scale;

      Mapper( final double x, final double y, final double scale ) {
        this.x = x;
        this.y = y;
        this.scale = scale;
      }

      double mapX( final double dx ) {
        return x + dx * scale;
      }

      double mapY( final double dy ) {
        return y + dy * scale;
      }
    }
}
