package app.layout;

/**
 * The box of a node in a layout.
 */
public interface NodeBounds {

    double getX();

    double getY();

    double getWidth();

    double getHeight();

    default double getLeft() {
      return getX();
    }

    default double getTop() {
      return getY();
    }

    // y, x, width and height in short form
    default double a() {
      return getY();
    }

    default double b() {
      return getX();
    }

    default double c() {
      return getWidth();
    }

    default double d() {
      return getHeight();
    }
}
