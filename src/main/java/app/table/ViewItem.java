package app.table;

import app.io.ClassNameMapper;

/**
 * The style classes a StyleBundle looks up, found once by their stored names and then kept.
 */
final class ViewItem {

    static Class geClass;
    static Class gClass;
    static Class hAClass;
    static Class ecClass;
    static Class lClass;

    private ViewItem() {
    }

    /**
     * The class of a stored name; the old b.h names map to app.table.
     */
    static Class classFor( final String name ) {
      try {
        return Class.forName(ClassNameMapper.decode(name));
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
