package app.graphml.tablefmt;

import app.model.graph.Block;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the ids of the columns and rows of one write, the same id for the same object.
 */
class IdAssigner {
  private final Map ids = new HashMap();

  String getId(Object o) {
    String id = (String) ids.get(o);
    if (id == null) {
      id = (o instanceof Block ? "column_" : "row_") + ids.size();
      ids.put(o, id);
    }
    return id;
  }
}
