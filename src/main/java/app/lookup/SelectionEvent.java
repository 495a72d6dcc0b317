package app.lookup;

import java.util.EventObject;

/**
 * Tells selection listeners that the selection state of an item of a graph changed.
 */
public class SelectionEvent extends EventObject {
    private final Object subject;

    /**
     * @param source the graph
     * @param subject the node, edge, bend, label or cursor whose selection changed
     */
    public SelectionEvent( final Object source, final Object subject ) {
      super(source);
      this.subject = subject;
    }

    public Object getItem() {
      return subject;
    }

    public boolean isNode() {
      return subject instanceof GraphNode;
    }

    public boolean isEdge() {
      return subject instanceof Edge;
    }

    /**
     * The document whose selection changed.
     */
    public app.table.Document getGraph2D() {
      return (app.table.Document) getSource();
    }
}
