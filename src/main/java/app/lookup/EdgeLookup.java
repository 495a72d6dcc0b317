package app.lookup;

/**
 * Gives a value per edge.
 */
public interface EdgeLookup extends DataProvider {
}
