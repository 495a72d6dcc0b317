package app.table;

/**
 * The label model part of a GenericNodeRealizer configuration.
 */
public interface ModelRealizer {
}
