package b.c;

import app.lookup.EdgeCursor;

/**
 * The edge cursor for the layer compaction.
 */
public class t extends EdgeCursor {

  public t(Object[] edges) {
    super(edges);
  }

  public e currentEdge() {
    return (e) edge();
  }
}
