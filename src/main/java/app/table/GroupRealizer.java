package app.table;

/**
 * The group part of a GenericNodeRealizer configuration.
 */
public interface GroupRealizer {
}
