package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;

/**
 * Hands out the edges from a node to one neighbour.
 */
final class LinkCandidate implements Step
{
  private final LinkSearch search;
  private final GraphNode node;
  private final GraphNode opposite;

  LinkCandidate(LinkSearch search, GraphNode node, GraphNode opposite) {
    this.search = search;
    this.node = node;
    this.opposite = opposite;
  }

  public boolean hasNext() {
    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
      final Edge e = ec.edge();
      if (e.opposite(node) == opposite) {
        search.emit(e);
      }
    }
    return true;
  }
}
