package app.table;

import app.lookup.GraphNode;

/**
 * Visits a node that no walk has reached yet: first queues the walk over its neighbours, then,
 * once that is done, hands the node out.
 */
final class TempLink implements Step
{
  private final LinkSearch search;
  private final GraphNode node;
  private boolean expanded;

  TempLink(LinkSearch search, GraphNode node) {
    this.search = search;
    this.node = node;
  }

  public boolean hasNext() {
    if (expanded) {
      search.emit(node);
      return true;
    }
    if (search.visited.get(node.index())) {
      return true;
    }
    search.visited.set(node.index());
    expanded = true;
    search.iterators.add(new ConnectedNodesIterator(search, node));
    return false;
  }
}
