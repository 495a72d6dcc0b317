package app.lookup;

/**
 * A data map keyed by nodes.
 */
public interface NodeMap extends DataMap {
}
