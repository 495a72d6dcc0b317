/*
 * Paints node realizers, guides, a placeholder icon and a delegating painter into a 120 by 60 ARGB
 * image, then reads pixels back. painted checks only the alpha byte, while at compares whole ARGB
 * values. Steps that need a blank canvas make a new image and graphics.
 */
package app.model.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Insets2;
import app.model.LineType;
import app.table.BaseNode;
import app.table.Realizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PaintersTest {
  /**
   * A pixel that was never drawn on stays fully transparent, with all bits zero.
   */
  static final int CLEAR = 0;

  BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
  Graphics2D g = img.createGraphics();

  int at(int x, int y) {
    return img.getRGB(x, y);
  }

  boolean painted(int x, int y) {
    return (at(x, y) >>> 24) != 0;
  }

  /**
   * A node painter with a fixed rim of 5 on every side and a given style, used to tell rim paint
   * from interior paint.
   */
  static class RimPainter extends AbstractNodePainter {
    final StyleProvider style;

    RimPainter(boolean outlineOnly, StyleProvider style) {
      super(outlineOnly);
      this.style = style;
    }

    Insets2 getNodeInsets(Realizer nr) {
      return new Insets2(5, 5, 5, 5);
    }

    StyleProvider getNodeStyle(Realizer nr) {
      return style;
    }
  }

  @Test
  void nodePainterFillsRimAndInteriorOrOutlinesThem() {
    Realizer r = new BaseNode();
    r.setBounds(10, 10, 40, 40);
    SimpleStyle style = new SimpleStyle(LineType.DEFAULT, Color.GREEN, Color.RED, LineType.DEFAULT, Color.BLACK, Color.BLUE);
    g.setColor(Color.MAGENTA);
    new RimPainter(false, style).paintIfVisible(r, g);
    // The node spans 10..50 and its rim 10..15, so x 12 gets the border fill red and x 30 the
    // interior fill blue, while x 5 outside stays clear.
    assertEquals(Color.RED.getRGB(), at(12, 30));
    assertEquals(Color.BLUE.getRGB(), at(30, 30));
    assertEquals(CLEAR, at(5, 30));
    // The painter restores the graphics colour and leaves the node's bounds alone.
    assertEquals(Color.MAGENTA, g.getColor());
    assertEquals(10, r.getX());

    img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
    g = img.createGraphics();
    new RimPainter(true, style).paintIfVisible(r, g);
    // Outline mode strokes the outer edge in the border line colour at x 10 and the inner edge in
    // the line colour at x 15, and fills nothing.
    assertEquals(Color.GREEN.getRGB(), at(10, 30));
    assertEquals(CLEAR, at(12, 30));
    assertEquals(Color.BLACK.getRGB(), at(15, 30));
    assertEquals(CLEAR, at(30, 30));

    r.setVisible(false);
    new RimPainter(false, style).paintIfVisible(r, g);
    assertEquals(CLEAR, at(30, 30));
  }

  @Test
  void guidePainterRoundsItsSizeUpAndSplitsAtTheGap() {
    GuidePainter p = new GuidePainter();
    p.setBounds(10.6, 10, 30.2, 20);
    // x 10.6 comes out as 10 and width 30.2 as 31.
    assertEquals(new Rectangle(10, 10, 31, 20), p.getBounds());
    p.setGap(10);
    p.setVertical(true);
    p.paint(g);
    // A vertical guide with gap 10 paints at x 10 and x 20 but not at 30,25; set horizontal, it
    // paints at 30,20.
    assertEquals(true, painted(10, 20));
    assertEquals(true, painted(20, 20));
    assertEquals(false, painted(30, 25));
    p.setVertical(false);
    p.paint(g);
    assertEquals(true, painted(30, 20));
  }

  @Test
  void placeholderPaintsBoxAndPaddedInnerBoxCenteredInComponent() {
    PlaceholderIcon icon = new PlaceholderIcon();
    icon.setBounds(10, 10, 30, 20);
    icon.setPadding(new Insets2(5, 5, 5, 5));
    icon.paint(g);
    int border = new Color(0, 128, 0).getRGB();
    // Border pixels lie on the outer box at x 10 and on the box padded by 5 at x 15; x 12 between
    // them is painted too.
    assertEquals(border, at(10, 20));
    assertEquals(border, at(15, 20));
    assertEquals(true, painted(12, 20));
    assertEquals(CLEAR, at(45, 20));

    JPanel panel = new JPanel();
    panel.setSize(102, 40);
    img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
    g = img.createGraphics();
    icon.setPadding(new Insets2(10, 0, 10, 0));
    // paintIcon centres the box in the panel instead of using its bounds, so x 0 stays clear, a
    // border appears at x 35 and x 40 holds other paint.
    icon.paintIcon(panel, g, 0, 0);
    assertEquals(border, at(35, 10));
    assertEquals(CLEAR, at(0, 10));
    assertEquals(true, painted(40, 10));
    assertEquals(false, at(40, 10) == border);
  }

  @Test
  void delegatingPainterForwardsToItsDelegate() {
    DelegatingPainter p = new DelegatingPainter();
    p.paint(g);
    // Without a delegate, paint draws nothing and the bounds are empty.
    assertEquals(new Rectangle(), p.getBounds());
    GuidePainter guide = new GuidePainter();
    guide.setBounds(10, 10, 20, 20);
    p.setDelegate(guide);
    assertSame(guide, p.getDelegate());
    assertEquals(new Rectangle(10, 10, 20, 20), p.getBounds());
    p.paint(g);
    assertEquals(true, painted(10, 20));
  }
}
