package app.table;

/**
 * The text part of a GenericNodeRealizer configuration.
 */
public interface TextRealizer {
}
