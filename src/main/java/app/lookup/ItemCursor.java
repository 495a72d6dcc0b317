package app.lookup;

/**
 * The object cursor under the name the tooltip and menu code use.
 */
public class ItemCursor extends ObjectCursor {

    public ItemCursor( final Object[] items ) {
      super(items);
    }
}
