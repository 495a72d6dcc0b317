package app.lookup;

import java.util.ArrayList;

/**
 * A list of pending work items, taken from the front.
 */
public class WorkList extends ArrayList {

    public void append( final WorkList other ) {
      addAll(other);
    }
}
