package b.j;

/**
 * Something with a centre point.
 */
public interface CenterSource {

    double getCenterX2();

    double getCenterY2();
}
