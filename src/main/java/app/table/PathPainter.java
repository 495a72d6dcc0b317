/*
 * Callback that draws a curve's path with a node handle and a partial flag.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter {


    void paintPath(Curve curve, NodeHandle nodeHandle, GeneralPath path,
                   Graphics2D g, boolean partial);
}
