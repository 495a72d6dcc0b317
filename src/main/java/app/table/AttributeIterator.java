package app.table;

import app.lookup.EdgeCursor;
import java.util.ArrayList;

/**
 * Iterates the edges of a graph in graph order, or in reverse order backwards.
 */
final class AttributeIterator extends ElementIterator
{
  AttributeIterator(Document g, int entities, boolean forwards) {
    super(edgesOf(g), forwards);
  }

  private static ArrayList edgesOf(Document g) {
    final ArrayList list = new ArrayList();
    for (EdgeCursor ec = g.edgeCursor(); ec.ok(); ec.next()) {
      list.add(ec.edge());
    }
    return list;
  }
}
