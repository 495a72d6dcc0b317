package app.table;

import java.awt.Graphics2D;

/**
 * Draws the decoration at an end of an edge (an arrow head, for instance) at (x, y), pointing along
 * (dx, dy).
 */
public interface ShapeRenderer {
    void render( Graphics2D g, double x, double y, double dx, double dy );
}
