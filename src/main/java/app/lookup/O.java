package app.lookup;

/**
 * The object cursor under the name the layer compaction uses.
 */
public class O extends ObjectCursor {

    public O( final Object[] items ) {
      super(items);
    }
}
