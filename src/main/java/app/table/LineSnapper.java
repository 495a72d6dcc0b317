package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Makes the figure of a snap line within a rectangle.
 */
interface LineSnapper {

    Paintable createPaintable( Rectangle2D.Double bounds );
}
