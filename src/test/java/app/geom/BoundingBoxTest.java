package app.geom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoundingBoxTest {

  @Test
  void overlapCountsButTouchingOnlyAfterGrowing() {
    BoundingBox a = new BoundingBox(0, 0, 10, 10);
    assertTrue(a.intersects(new BoundingBox(5, 5, 10, 10)));
    assertTrue(a.intersects(new BoundingBox(2, 2, 1, 1)), "a box inside");
    assertTrue(new BoundingBox(2, 2, 1, 1).intersects(a), "a box around");
    assertFalse(a.intersects(new BoundingBox(20, 0, 5, 5)));
    // boxes that only share an edge do not intersect until one grows by a little, as the
    // router's penalties do
    BoundingBox right = new BoundingBox(10, 0, 10, 10);
    assertFalse(a.intersects(right));
    assertTrue(new BoundingBox(-1.0E-6, -1.0E-6, 10 + 2.0E-6, 10 + 2.0E-6).intersects(right));
    // a zero-width box (a vertical segment) crossing the box still intersects it
    assertTrue(a.intersects(new BoundingBox(5, -5, 0, 20)));
  }
}
