package app.lookup;

/**
 * Gives a flag per node.
 */
public interface NodeFlags extends DataProvider {
}
