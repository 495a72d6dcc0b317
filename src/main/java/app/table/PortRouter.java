package app.table;

/**
 * The routing part of a PortConfig.
 */
public interface PortRouter {
}
