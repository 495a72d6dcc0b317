package app.lookup;

/**
 * A data map holding an int per node.
 */
public interface NodeIntMap extends DataMap {
}
