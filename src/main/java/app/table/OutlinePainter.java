/*
 * Strokes or fills a curve's outline path on a graphics context, given a node handle and a boolean
 * flag.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface OutlinePainter
{
    void strokeOutline(final Curve curve, final NodeHandle handle, final GeneralPath path, final Graphics2D graphics, final boolean flag);
    
    void fillOutline(final Curve curve, final NodeHandle handle, final GeneralPath path, final Graphics2D graphics, final boolean flag);
}
