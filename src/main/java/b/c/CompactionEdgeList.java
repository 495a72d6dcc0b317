package b.c;

import app.lookup.EdgeCursor;
import app.lookup.Insert;

/**
 * An edge list for the layer compaction.
 */
public class CompactionEdgeList extends Insert {

  public CompactionEdgeList() {
  }

  /** a list of the edges of the cursor */
  public CompactionEdgeList(EdgeCursor c) {
    for (; c.ok(); c.next()) {
      add(c.edge());
    }
  }

  public CompactionEdgeCursor edgeCursor() {
    return new CompactionEdgeCursor(toArray());
  }
}
