package app.table;

/**
 * The border part of a GenericNodeRealizer configuration.
 */
public interface BorderRealizer {
}
