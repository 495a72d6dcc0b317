package app.lookup;

/**
 * Gives the bounds (a Rectangle2D) per node.
 */
public interface BoundsMap extends DataProvider {
}
