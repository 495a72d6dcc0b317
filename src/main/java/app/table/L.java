package app.table;

/**
 * The layout style of a StyleBundle.
 */
public interface L {
}
