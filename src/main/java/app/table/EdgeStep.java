/*
 * Passes the owning search each edge that joins node to other, all in one call.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;

/**
 * Hands out the edges between two nodes.
 */
final class EdgeStep implements Step
{
  private final LinkSearch owner;
  private final GraphNode node;
  private final GraphNode other;

  EdgeStep(LinkSearch owner, GraphNode node, GraphNode other) {
    this.owner = owner;
    this.node = node;
    this.other = other;
  }

  public boolean execute() {
    for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
      final Edge e = ec.edge();
      // Edges running either way count, since only the far end is compared with other.
      if (e.opposite(node) == other) {
        owner.emit(e);
      }
    }
    // The step always reports true, whatever was found.
    return true;
  }
}
