package app.graphml;

import java.awt.Color;

/**
 * Writes colors as the hexadecimal strings of GML and GraphML.
 */
public class ColorConverter {

  private ColorConverter() {
  }

  /**
   * "#RRGGBB", or "#RRGGBBAA" when the color is not opaque; null for null.
   */
  public static String format(Color c) {
    if (c == null) {
      return null;
    }
    String s = "#" + hex(c.getRed()) + hex(c.getGreen()) + hex(c.getBlue());
    return c.getAlpha() == 255 ? s : s + hex(c.getAlpha());
  }

  private static String hex(int v) {
    return (v < 16 ? "0" : "") + Integer.toHexString(v).toUpperCase();
  }
}
