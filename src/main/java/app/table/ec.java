package app.table;

/**
 * The port style of a StyleBundle.
 */
public interface ec {
}
