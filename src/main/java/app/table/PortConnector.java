package app.table;

/**
 * The connector part of a PortConfig.
 */
public interface PortConnector {
}
