package b.c;

import app.lookup.EdgeMap;

/**
 * An edge map under the names the layer compaction calls.
 */
public interface w extends EdgeMap {

  default void a(Object edge, int value) {
    setInt(edge, value);
  }

  default void a(Object edge, boolean value) {
    setBool(edge, value);
  }
}
