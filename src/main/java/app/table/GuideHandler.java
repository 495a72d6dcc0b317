package app.table;

/**
 * Holds the guide view whose guide lines its LinePainters draw.
 */
final class GuideHandler {
    private final GuideView view;

    GuideHandler( final GuideView view ) {
      this.view = view;
    }

    static GuideView ownerOf( final GuideHandler handler ) {
      return handler.view;
    }
}
