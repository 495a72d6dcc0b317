package app.util;

/**
 * The registry of value converters: strings, numbers, booleans and characters are written as
 * their String.valueOf text.
 */
public final class Segment {

  private static final Segment REGISTRY = new Segment();

  private static final ValueConverter PLAIN = new ValueConverter() {
    public String serialize(Object value, Class type) {
      return String.valueOf(value);
    }
  };

  private Segment() {
  }

  public static Segment getRegistry() {
    return REGISTRY;
  }

  /**
   * The converter for values of the given type, or null if there is none.
   */
  public ValueConverter getConverter(Class type) {
    if (type == String.class || type == Boolean.class || type == Character.class
        || Number.class.isAssignableFrom(type)) {
      return PLAIN;
    }
    return null;
  }

  /**
   * Throws IllegalArgumentException if no converter takes the type.
   */
  public String serialize(Object value, Class type) {
    ValueConverter vc = getConverter(type);
    if (vc == null) {
      throw new IllegalArgumentException("No converter for " + type.getName());
    }
    return vc.serialize(value, type);
  }
}
