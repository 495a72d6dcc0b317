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
}
