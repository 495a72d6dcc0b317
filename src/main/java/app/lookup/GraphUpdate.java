package app.lookup;

/**
 * Undo record of a node (tag 0) or edge (tag 1) made in a graph: undo removes it, redo puts it
 * back.
 */
public class GraphUpdate implements UndoableCommand {
    private final Counter graph;
    private final byte tag;
    private final Object item;

    public GraphUpdate( final Counter graph, final byte tag, final Object item ) {
      this.graph = graph;
      this.tag = tag;
      this.item = item;
    }

    public void undo() {
      if ( tag == 0 ) {
        graph.removeNode((GraphNode) item);
      } else {
        graph.removeEdge((Edge) item);
      }
    }

    public void redo() {
      if ( tag == 0 ) {
        graph.reinsertNode((GraphNode) item);
      } else {
        graph.reinsertEdge((Edge) item);
      }
    }
}
