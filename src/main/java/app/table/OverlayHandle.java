package app.table;

/**
 * The value of the overlay hint: the overlay of one document's painting.
 */
final class OverlayHandle {
    private final Document target;
    private final PathSink overlay;

    OverlayHandle( final Document target, final PathSink overlay ) {
      this.target = target;
      this.overlay = overlay;
    }

    Document getTarget() {
      return target;
    }

    PathSink getOverlay() {
      return overlay;
    }
}
