/*
 * Gathers graph nodes into an item list and hands them back as a node cursor.
 */
package app.lookup;

/**
 * A list of nodes.
 */
public class Change extends ItemList {

    public Change() {
    }

    public Change( final GraphNode node ) {
      add(node);
    }

    public Change( final NodeCursor nodes ) {
      // Rewinds the given cursor first, so every node is copied whatever its position.
      for ( nodes.toFirst(); nodes.ok(); nodes.next() ) {
        add(nodes.node());
      }
    }

    public NodeCursor nodeCursor() {
      return new NodeCursor(toArray());
    }

    public NodeCursor build() {
      return nodeCursor();
    }

    public NodeCursor toEvent() {
      return nodeCursor();
    }
}
