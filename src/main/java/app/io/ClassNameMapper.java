package app.io;

/**
 * Maps class names to the form stored in streams and back. Streams of the older format name the
 * realizers in package b.h, which now live in app.table.
 */
public final class ClassNameMapper {

    private static final String OLD = "b.h.";
    private static final String NEW = "app.table.";

    private ClassNameMapper() {
    }

    public static String encode( final String name ) {
      return name;
    }

    public static String decode( final String name ) {
      return name.startsWith(OLD) ? NEW + name.substring(OLD.length()) : name;
    }
}
