package app.util;

/**
 * A predicate on objects.
 */
public interface Filter {

  boolean accept(Object o);
}
