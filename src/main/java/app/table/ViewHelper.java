package app.table;

/**
 * A helper that works with a view's events.
 */
public interface ViewHelper {
}
