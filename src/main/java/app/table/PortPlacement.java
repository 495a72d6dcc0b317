package app.table;

/**
 * The placement part of a PortConfig.
 */
public interface PortPlacement {
}
