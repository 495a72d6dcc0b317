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

    public NodeCursor nodeCursor() {
      return new NodeCursor(toArray());
    }

    public NodeCursor build() {
      return nodeCursor();
    }
}
