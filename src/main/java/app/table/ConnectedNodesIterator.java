/*
 * Advances a neighbor walk around one node of the search graph, and for each neighbor stacks a
 * TempLink and an EdgeStep onto the search's shared iterator list, keeping only the steps that do
 * not report more work.
 */
package app.table;

import app.lookup.GraphNode;
import app.lookup.NodeCursor;

final class ConnectedNodesIterator implements Step
{
  private final LinkSearch search;
  private final NodeCursor walker;
  private final GraphNode node;

  ConnectedNodesIterator(LinkSearch search, GraphNode node)
  {
    this.search = search;
    this.node = node;
    this.walker = search.graph.neighbors(node);
    this.walker.toFirst();
  }

  public boolean hasNext()
  {
    int tempAdded = 0;

    for (; this.walker.ok(); ) {
      // stop as soon as the search has pending work
      if (!this.search.pending.isEmpty()) {
        break;
      }
      GraphNode opposite = this.walker.node();

      TempLink temp = new TempLink(this.search, opposite);
      this.search.iterators.add(temp);
      tempAdded = 1;
      EdgeStep ordinary = new EdgeStep(this.search, this.node, opposite);

      // z is the index the EdgeStep is about to take, so it can be removed by position if its
      // hasNext returns true.
      int z = this.search.iterators.size();
      this.search.iterators.add(ordinary);
      if (ordinary.hasNext()) {
        this.search.iterators.remove(z);

        if ((this.search.pending.isEmpty()) && (temp.hasNext())) {
          this.search.iterators.remove(this.search.iterators.size() - 1);
          tempAdded = 0;
        }
      }
      this.walker.next();
    }

    // True only once every neighbor is walked and the last neighbor's TempLink was taken off the
    // list; breaking early for pending work yields false.
    return (!this.walker.ok()) && (tempAdded == 0);
  }
}
