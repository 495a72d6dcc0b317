package app.util;

/**
 * Turns a value of some type into text.
 */
public interface ValueConverter {

  String serialize(Object value, Class type);
}
