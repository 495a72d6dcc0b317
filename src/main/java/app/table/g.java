package app.table;

/**
 * The edge style of a StyleBundle.
 */
public interface g {
}
