package app.table;

/**
 * The image part of a GenericNodeRealizer configuration.
 */
public interface ImageRealizer {
}
