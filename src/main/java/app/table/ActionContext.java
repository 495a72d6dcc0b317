package app.table;

import java.awt.geom.Point2D;

/**
 * What an action works on: the document of a view and where the mouse was last.
 */
public interface ActionContext {

    Document getGraph2D();

    Point2D getLastMousePosition();

    double getScale();

    /**
     * The spacing dragged points keep from what is in their way; none by default.
     */
    default double getSpacing() {
      return 0;
    }
}
