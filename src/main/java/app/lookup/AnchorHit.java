package app.lookup;

/**
 * The point where an edge coming from a given angle crosses a node's border.
 */
public class AnchorHit {
    private final double x;
    private final double y;

    public AnchorHit( final double x, final double y ) {
      this.x = x;
      this.y = y;
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }
}
