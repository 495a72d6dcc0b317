package app.table;

import app.geom.Coordinate;

/**
 * Something that snaps while it is active; it starts active.
 */
abstract class SnapController {

    private boolean active = true;

    boolean isActive() {
      return active;
    }

    static void setActive( final SnapController controller, final boolean active ) {
      controller.active = active;
    }

    /**
     * Gives the point a snapping drag started from.
     */
    abstract Coordinate getOrigin();
}
