/*
 * Paints a fixed shape with an optional fill and an optional outline, and reports the shape's
 * integer bounds.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Fills a shape and draws its outline; a null colour leaves that part out.
 */
class ShapePaintable implements Paintable {

    private final Shape shape;
    private final Color fill;
    private final Color line;

    ShapePaintable( final Shape shape, final Color fill, final Color line ) {
      this.shape = shape;
      this.fill = fill;
      this.line = line;
    }

    public void paint( final Graphics2D g ) {
      // Saves the caller's colour and restores it at the end, so painting leaves the graphics
      // colour unchanged.
      final Color old = g.getColor();
      if ( fill != null ) {
        g.setColor(fill);
        g.fill(shape);
      }
      // The outline is drawn after the fill so that it lies on top of the filled area.
      if ( line != null ) {
        g.setColor(line);
        g.draw(shape);
      }
      g.setColor(old);
    }

    public Rectangle getBounds() {
      return shape.getBounds();
    }
}
