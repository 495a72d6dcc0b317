package app.table;

/**
 * The color part of a GenericNodeRealizer configuration.
 */
public interface ColorRealizer {
}
