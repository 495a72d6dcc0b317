package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself within its bounds, as a view draws its extra figures.
 */
public interface Paintable {

    void paint( Graphics2D g );

    Rectangle getBounds();

    /**
     * The selected look; by default the same as paint.
     */
    default void paintWithSelection( final Graphics2D g ) {
      paint(g);
    }
}
