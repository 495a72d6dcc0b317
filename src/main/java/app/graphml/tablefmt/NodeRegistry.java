package app.graphml.tablefmt;

import java.util.HashMap;
import java.util.Map;

/**
 * The columns and rows of one read, by the ids found in the file.
 */
class NodeRegistry {
  private final Map objects = new HashMap();

  void register(String id, Object o) {
    objects.put(id, o);
  }

  /** The object registered under id, or null. */
  Object get(String id) {
    return objects.get(id);
  }
}
