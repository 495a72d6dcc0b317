package app.table;

import app.graph.view.GroupingManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Hands out the edges of each node to its neighbours first, then the nodes reached through them,
 * then the node itself. Start nodes come in the reverse order of the hierarchy.
 */
final class ReverseRealizedIterator extends LinkSearch
{
  ReverseRealizedIterator(Document graph, GroupingManager groups, int entities) {
    super(graph, entities);
    final ArrayList starts = new ArrayList();
    for (Iterator it = groups.iterate(groups.iterate((app.lookup.GraphNode) null)); it.hasNext(); ) {
      starts.add(it.next());
    }
    Collections.reverse(starts);
    steps.add(new PrepareStep(this));
    steps.add(new BindStep(this, starts.iterator()));
  }
}
