package app.table;

import app.lookup.ItemCursor;
import java.util.ArrayList;

/**
 * The items hit at a point of a view, in the order they were found.
 */
public class InputContext {

    private final ArrayList items = new ArrayList();

    public void add( final Object item ) {
      items.add(item);
    }

    public ItemCursor items() {
      return new ItemCursor(items.toArray());
    }
}
