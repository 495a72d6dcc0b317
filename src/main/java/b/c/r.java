package b.c;

import app.lookup.EdgeCursor;
import app.lookup.Insert;

/**
 * An edge list for the layer compaction.
 */
public class r extends Insert {

  public r() {
  }

  /** a list of the edges of the cursor */
  public r(EdgeCursor c) {
    for (; c.ok(); c.next()) {
      add(c.edge());
    }
  }

  public t edgeCursor() {
    return new t(toArray());
  }
}
