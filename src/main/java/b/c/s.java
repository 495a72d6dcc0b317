package b.c;

import app.lookup.A;
import app.lookup.Change;

/**
 * A node list for the layer compaction.
 */
public class s extends Change {

  public A a_12() {
    return new A(toArray());
  }
}
