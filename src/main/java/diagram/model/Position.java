/*
 * Holds a mutable point whose two coordinates are set at construction and replaced together by
 * setLocation, then read back through the getters.
 */
package diagram.model;

/**
 * A point of the model.
 */
public class Position implements Location {
    private double x;
    private double y;

    public Position( final double x, final double y ) {
      this.x = x;
      this.y = y;
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }

    public void setLocation( final double x, final double y ) {
      this.x = x;
      this.y = y;
    }
}
