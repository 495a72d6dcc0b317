package app.table;

/**
 * The node label part of a GenericNodeRealizer configuration.
 */
public interface NodeLabelRealizer {
}
