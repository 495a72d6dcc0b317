package app.table;

import app.lookup.ObjectCursor;
import java.util.ArrayList;

/**
 * The items hit at a point of a view, in the order they were found.
 */
public class InputContext {

    private final ArrayList items = new ArrayList();

    public void add( final Object item ) {
      items.add(item);
    }

    public ObjectCursor items() {
      return new ObjectCursor(items.toArray());
    }
}
