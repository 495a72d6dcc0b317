/*
 * Callback contract that receives an edge's curve, its bend handle, the drawn path and a bounds
 * rectangle.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public interface BendPainter {
   void paintBounds(Curve edge, NodeHandle bends, GeneralPath path, Rectangle2D bounds);
}
