package app.table;

/**
 * The layout part of a PortConfig.
 */
public interface PortLayout {
}
