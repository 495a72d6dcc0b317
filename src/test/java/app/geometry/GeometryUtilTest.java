package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import app.geom.Coordinate;
import org.junit.jupiter.api.Test;

class GeometryUtilTest {

  @Test
  void projectionStaysOnTheSegment() {
    // inside: the foot of the perpendicular
    assertEquals(new Coordinate(4, 0), GeometryUtil.a_7(4, 7, 0, 0, 10, 0));
    // beyond either end: that end
    assertEquals(new Coordinate(10, 0), GeometryUtil.a_7(15, 3, 0, 0, 10, 0));
    assertEquals(new Coordinate(0, 0), GeometryUtil.a_7(-5, 3, 0, 0, 10, 0));
    // slanted segment and a segment of length 0
    assertEquals(new Coordinate(5, 5), GeometryUtil.a_7(10, 0, 0, 0, 10, 10));
    assertEquals(new Coordinate(3, 3), GeometryUtil.a_7(9, 9, 3, 3, 3, 3));
  }

  @Test
  void transformRectGivesTheWholePixelBoundsOfTheTurnedCorners() {
    Rectangle out = new Rectangle();
    AffineTransform quarter = AffineTransform.getQuadrantRotateInstance(1, 5, 5);
    // 10x4 around (5,5), turned by 90 degrees: 4x10 around (5,5)
    assertEquals(new Rectangle(3, 0, 4, 10), GeometryUtil.transformRect(0, 3, 10, 4, quarter, out));
    // fractions widen to whole pixels
    assertEquals(new Rectangle(0, 1, 3, 2),
        GeometryUtil.transformRect(0.5, 1.2, 2.0, 1.5, new AffineTransform(), out));
  }
}
