package b.c;

import app.lookup.EdgeCursor;

/**
 * The edge cursor for the layer compaction.
 */
public class CompactionEdgeCursor extends EdgeCursor {

  public CompactionEdgeCursor(Object[] edges) {
    super(edges);
  }

  public CompactionEdge currentEdge() {
    return (CompactionEdge) edge();
  }
}
