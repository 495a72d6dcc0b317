package app.table;

/**
 * The port part of a GenericNodeRealizer configuration.
 */
public interface PortRealizer {
}
