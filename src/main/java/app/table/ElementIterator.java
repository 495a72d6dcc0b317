package app.table;

import app.graph.view.GroupingManager;
import app.lookup.NodeCursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates the nodes of a graph, in graph order or, with a grouping manager, in the order of the
 * hierarchy (each group before its children). Backwards gives the reverse order.
 */
class ElementIterator implements Iterator
{
  private final Iterator items;

  ElementIterator(Document g, int entities, boolean forwards) {
    this(nodesOf(g.nodeCursor()), forwards);
  }

  ElementIterator(Document g, GroupingManager groups, int entities, boolean forwards) {
    this(toList(groups.iterate(groups.iterate((app.lookup.GraphNode) null))), forwards);
  }

  ElementIterator(List items, boolean forwards) {
    if (!forwards) {
      Collections.reverse(items);
    }
    this.items = items.iterator();
  }

  static List nodesOf(NodeCursor nc) {
    final ArrayList list = new ArrayList();
    for (nc.toFirst(); nc.ok(); nc.next()) {
      list.add(nc.node());
    }
    return list;
  }

  static List toList(Iterator it) {
    final ArrayList list = new ArrayList();
    while (it.hasNext()) {
      list.add(it.next());
    }
    return list;
  }

  public boolean hasNext() {
    return items.hasNext();
  }

  public Object next() {
    return items.next();
  }
}
