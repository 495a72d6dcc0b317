package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints its parts in the order they were added; its bounds hold all of them.
 */
class CompositePaintable implements Paintable {

    private final List parts = new ArrayList();

    /**
     * Adds a part; null stands for nothing to paint and is left out.
     */
    void add( final Paintable part ) {
      if ( part != null ) {
        parts.add(part);
      }
    }

    public void paint( final Graphics2D g ) {
      for ( int i = 0; i < parts.size(); i++ ) {
        ( (Paintable) parts.get(i) ).paint(g);
      }
    }

    public Rectangle getBounds() {
      Rectangle r = null;
      for ( int i = 0; i < parts.size(); i++ ) {
        final Rectangle b = ( (Paintable) parts.get(i) ).getBounds();
        r = r == null ? b : r.union(b);
      }
      return r == null ? new Rectangle() : r;
    }
}
