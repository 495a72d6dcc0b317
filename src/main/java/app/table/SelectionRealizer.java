package app.table;

/**
 * The selection part of a GenericNodeRealizer configuration.
 */
public interface SelectionRealizer {
}
