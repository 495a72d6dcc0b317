/*
 * Cursor over an array of nodes; every accessor casts the base cursor's current item to GraphNode.
 */
package app.lookup;

/**
 * Cursor over nodes.
 */
public class NodeCursor extends ObjectCursor {

    public NodeCursor( final Object[] nodes ) {
      super(nodes);
    }

    public GraphNode node() {
      return (GraphNode) super.current();
    }

    public GraphNode current() {
      return node();
    }

    public GraphNode getCurrent() {
      return node();
    }
}
