/*
 * Strokes each line it receives onto the Graphics2D given at construction, using that graphics'
 * current stroke and paint.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

class LineDrawer implements LineSink
{
    private final LineHost lineHost;
    private final Graphics2D graphics;
    
    LineDrawer(final LineHost lineHost, final Graphics2D graphics) {
        this.lineHost = lineHost;
        this.graphics = graphics;
    }
    
    @Override
    public void accept(final Line2D line2D) {
        this.graphics.draw(line2D);
    }
}
