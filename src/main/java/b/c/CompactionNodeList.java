package b.c;

import app.lookup.CompactionNodeCursor;
import app.lookup.Change;

/**
 * A node list for the layer compaction.
 */
public class CompactionNodeList extends Change {

  public CompactionNodeCursor nodeCursor() {
    return new CompactionNodeCursor(toArray());
  }
}
