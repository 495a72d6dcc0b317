/*
 * Paints into white images and checks single pixels to test a shadow painter wrapped around a node
 * painter, a painter that turns a paintable by a pivot direction, a dashed line between two guide
 * points, and a shape renderable. white() gives a fully white background, so any other colour at a
 * pixel comes from the painter under test.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.GraphNode;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PaintingTest {

    private static BufferedImage white( final int w, final int h ) {
      final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      final Graphics2D g = image.createGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, w, h);
      g.dispose();
      return image;
    }

    /**
     * Fills the realizer's bounds, so with bounds (50, 50, 40, 30) the node covers x 50..89 and y
     * 50..79.
     */
    private static final NodePainter BLUE = ( r, g ) -> {
      g.setColor(Color.blue);
      g.fill(r.getBounds());
    };

    @Test
    void shadowLiesUnderTheNodeShiftedByItsOffset() {
      final GenericNodeRealizer node = new GenericNodeRealizer();
      node.setBounds(50, 50, 40, 30);
      final ShadowPainter painter = new ShadowPainter(BLUE);
      BufferedImage image = white(160, 140);
      painter.paint(node, image.createGraphics());
      // (70, 65) is inside the node, so the node is drawn over its shadow.
      assertEquals(Color.blue.getRGB(), image.getRGB(70, 65));
      // right of and below the node the shadow is grey, left of and above it stays (nearly) white
      final Color right = new Color(image.getRGB(91, 70));
      final Color below = new Color(image.getRGB(70, 81));
      assertTrue(right.getRed() < 235 && right.getRed() == right.getBlue(), right.toString());
      assertTrue(below.getRed() < 235, below.toString());
      // The shadow falls to the right, so a pixel left of the node is lighter than one the same
      // distance to its right.
      assertTrue(new Color(image.getRGB(47, 65)).getRed() > new Color(image.getRGB(92, 65)).getRed());

      // switched off by the node's style property, and in sloppy painting
      final GenericNodeRealizer plain = new GenericNodeRealizer(node);
      plain.setStyleProperty(ShadowPainter.SHADOW_PAINTING_KEY, Boolean.FALSE);
      image = white(160, 140);
      painter.paint(plain, image.createGraphics());
      assertEquals(Color.white.getRGB(), image.getRGB(91, 70));
      image = white(160, 140);
      final Graphics2D g = image.createGraphics();
      // The speed hint counts as sloppy painting: the shadow is left out, but the node itself is
      // still filled.
      g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
      painter.paint(node, g);
      assertEquals(Color.white.getRGB(), image.getRGB(91, 70));
      assertEquals(Color.blue.getRGB(), image.getRGB(70, 65));
    }

    /**
     * A horizontal bar through the middle of its 100x100 bounds.
     */
    private static final Paintable BAR = new Paintable() {
      public void paint( final Graphics2D g ) {
        g.setColor(Color.black);
        g.fill(new Rectangle2D.Double(0, 45, 100, 10));
      }

      public Rectangle getBounds() {
        return new Rectangle(0, 0, 100, 100);
      }
    };

    @Test
    void rotatedPainterTurnsByThePivotAngle() {
      final RotatedPainter rotated = new RotatedPainter(BAR, false);
      BufferedImage image = white(100, 100);
      rotated.paint(image.createGraphics());
      // With the pivot as constructed, the bar stays horizontal through y 45..55.
      assertEquals(Color.black.getRGB(), image.getRGB(10, 50));
      // The direction (0, 1) turns the bar a quarter turn, so it now runs vertically through x 50.
      rotated.getPivot().setLocation(0, 1);
      image = white(100, 100);
      rotated.paint(image.createGraphics());
      assertEquals(Color.white.getRGB(), image.getRGB(10, 50));
      assertEquals(Color.black.getRGB(), image.getRGB(50, 10));

      // a normalized angle stays within -90..90 degrees: a half turn leaves the bar as it is
      final RotatedPainter normalized = new RotatedPainter(BAR, true);
      // (-1, 0) is a half turn, which normalizing brings back into range as no turn at all.
      normalized.getPivot().setLocation(-1, 0);
      image = white(100, 100);
      normalized.paintWithSelection(image.createGraphics());
      assertEquals(Color.black.getRGB(), image.getRGB(10, 50));
    }

    @Test
    void linePainterAndShapeRenderableDraw() {
      final GuideView view = new GuideView(new GuideView.Mapper(0, 0, 1), new GuideView.Mapper(100, 50, 2));
      final LinePainter line = new LinePainter(new GuideHandler(view), 10, 10);
      // The bounds are the line's end points (10, 10) and (120, 70), grown by 5 on each side.
      assertEquals(new Rectangle(5, 5, 120, 70), line.getBounds());
      BufferedImage image = white(140, 90);
      final Graphics2D g = image.createGraphics();
      g.setColor(Color.black);
      line.paint(g);
      // dashed from (10,10) to (120,70)
      assertEquals(Color.black.getRGB(), image.getRGB(11, 10));
      assertEquals(Color.white.getRGB(), image.getRGB(11, 30));
      // Painting puts the stroke back to the default afterwards.
      assertSame(StrokeSet.DEFAULT, g.getStroke());

      final ShapeRenderable shape = new ShapeRenderable(( gr, x, y, dx, dy ) -> {
        gr.setColor(Color.red);
        gr.fill(new Rectangle2D.Double(x, y, 40 * dx + 1, 40 * dy + 1));
      });
      image = white(100, 100);
      shape.paint(image.createGraphics());
      // Only a thin strip at the top is expected to be red, with white 5 pixels below it, while
      // the bounds cover the full 100x100.
      assertEquals(Color.red.getRGB(), image.getRGB(30, 0));
      assertEquals(Color.white.getRGB(), image.getRGB(30, 5));
      assertEquals(new Rectangle(0, 0, 100, 100), shape.getBounds());
    }
}
