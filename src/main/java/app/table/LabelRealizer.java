package app.table;

/**
 * The label part of a GenericNodeRealizer configuration.
 */
public interface LabelRealizer {
}
