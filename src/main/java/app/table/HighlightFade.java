/*
 * Fades a curve by setting its colour's alpha to zero, keeping red, green and blue, and marking it
 * faded.
 */
package app.table;

import java.awt.Color;

abstract class HighlightFade implements FadeEffect {
  final Color color;
  private final Curve curve;
  private final FitAnimation owner;

  HighlightFade(final FitAnimation owner, final Curve curve) {
    this.owner = owner;
    this.curve = curve;
    // Captured once here, so colour changes made later are not restored.
    color = curve.getColor();
  }

  public void fadeOut() {
    curve.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
    curve.setFaded(true);
  }
}
