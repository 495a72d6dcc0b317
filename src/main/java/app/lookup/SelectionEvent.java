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

    public Object getSubject() {
      return subject;
    }
}
