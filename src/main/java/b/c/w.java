package b.c;

import app.lookup.EdgeMap;

/**
 * An edge map for the layer compaction.
 */
public interface w extends EdgeMap {

  default void a(Object edge, int value) {
    setInt(edge, value);
  }

  default void a(Object edge, boolean value) {
    setBool(edge, value);
  }
}
