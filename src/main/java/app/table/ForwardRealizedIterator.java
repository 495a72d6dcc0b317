package app.table;

import app.graph.view.GroupingManager;
import java.util.Iterator;

/**
 * Hands out each node, then the nodes reached from it depth first, then the edges between the
 * node and each neighbour. Start nodes come in the order of the hierarchy.
 */
final class ForwardRealizedIterator extends LinkSearch
{
  final GroupingManager groups;

  ForwardRealizedIterator(Document graph, GroupingManager groups, int entities) {
    super(graph, entities);
    this.groups = groups;
    steps.add(new InitAction(this, null));
  }

  /**
   * The nodes the walk starts from.
   */
  static Iterator contextOf(ForwardRealizedIterator owner) {
    return owner.groups.iterate(owner.groups.iterate((app.lookup.GraphNode) null));
  }
}
