package b.c;

import app.lookup.ItemList;
import app.lookup.ObjectCursor;

/**
 * A list of objects for the layer compaction.
 */
public class q extends ItemList {

  public ObjectCursor a_8() {
    return new ObjectCursor(toArray());
  }
}
