package app.lookup;

/**
 * A data provider registered on a graph under a key.
 */
public class Entry {
    private final Object key;
    private final DataProvider value;

    public Entry( final Object key, final DataProvider value ) {
      this.key = key;
      this.value = value;
    }

    public Object getKey() {
      return key;
    }

    public DataProvider getValue() {
      return value;
    }
}
