package app.table;

import java.beans.PropertyChangeEvent;

/**
 * A change of a property of a Document or of one of its items.
 */
public class GraphEvent extends PropertyChangeEvent {

    private final Document document;

    public GraphEvent( final Document document, final Object source, final String property, final Object oldValue, final Object newValue ) {
      super(source, property, oldValue, newValue);
      this.document = document;
    }

    public Document getDocument() {
      return document;
    }
}
