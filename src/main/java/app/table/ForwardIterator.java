package app.table;

import app.graph.view.GroupingManager;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Iterates the nodes in the order of the hierarchy; each edge comes right after the later of its
 * two end nodes.
 */
final class ForwardIterator extends ElementIterator
{
  ForwardIterator(Document g, GroupingManager groups, int entities) {
    super(itemsOf(groups), true);
  }

  private static ArrayList itemsOf(GroupingManager groups) {
    final ArrayList items = new ArrayList();
    final HashSet seen = new HashSet();
    for (Iterator it = groups.iterate(groups.iterate((GraphNode) null)); it.hasNext(); ) {
      final GraphNode node = (GraphNode) it.next();
      items.add(node);
      seen.add(node);
      for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
        final Edge e = ec.edge();
        if (seen.contains(e.opposite(node)) && seen.add(e)) {
          items.add(e);
        }
      }
    }
    return items;
  }
}
