/*
 * Presents a ShapeRenderer as a Paintable that renders with fixed arguments and always reports a
 * 100 by 100 box at the origin.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class ShapeRenderable implements Paintable
{
  private final ShapeRenderer renderer;

  ShapeRenderable(ShapeRenderer renderer)
  {
    this.renderer = renderer;
  }

  public void paint(Graphics2D g2d) {
    this.renderer.render(g2d, 0.0D, 0.0D, 1.0D, 0.0D);
  }

  public Rectangle getBounds() {
    return new Rectangle(0, 0, 100, 100);
  }
}
