package app.table;

import java.awt.Graphics2D;

/**
 * Draws the decoration at an end of an edge (an arrow head, for instance) at (x, y), pointing along
 * (dx, dy).
 */
public interface ShapeRenderer {
    /**
     * No decoration: a curve end without a renderer.
     */
    ShapeRenderer NONE = null;

    void render( Graphics2D g, double x, double y, double dx, double dy );
}
