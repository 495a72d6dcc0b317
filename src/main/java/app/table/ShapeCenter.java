/*
 * Reports the centre of a node shape's bounds; each call rereads the bounds rather than caching
 * them.
 */
package app.table;

final class ShapeCenter implements b.j.CenterSource {

  private final NodeBounds shape;

  ShapeCenter(final NodeBounds shape) {
    this.shape = shape;
  }

  public double getCenterX2() {
    return shape.getBounds().getCenterX();
  }

  public double getCenterY2() {
    return shape.getBounds().getCenterY();
  }
}
