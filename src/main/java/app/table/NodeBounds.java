package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something drawn in a view that knows its bounds.
 */
public interface NodeBounds {

    void paint( Graphics2D g );

    Rectangle getBounds();
}
