package app.table;

/**
 * The node style of a StyleBundle.
 */
public interface ge {
}
