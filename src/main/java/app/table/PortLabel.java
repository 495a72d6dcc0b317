package app.table;

/**
 * The label part of a PortConfig.
 */
public interface PortLabel {
}
