/*
 * Callback that draws a curve's graphic onto a given Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

public interface GraphicPainter {
  
  void paintGraphic(Curve curve, Graphics2D g2D);
}
