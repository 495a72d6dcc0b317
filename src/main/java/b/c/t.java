package b.c;

import app.lookup.EdgeCursor;

/**
 * The edge cursor under the names the layer compaction calls.
 */
public class t extends EdgeCursor {

  public t(Object[] edges) {
    super(edges);
  }

  public e a_8() {
    return (e) edge();
  }
}
