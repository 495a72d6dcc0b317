package b.c;

import app.lookup.ItemList;
import app.lookup.O;

/**
 * A list of objects under the names the layer compaction calls.
 */
public class q extends ItemList {

  public O a_8() {
    return new O(toArray());
  }
}
