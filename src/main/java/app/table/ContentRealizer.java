package app.table;

/**
 * The content part of a GenericNodeRealizer configuration.
 */
public interface ContentRealizer {
}
