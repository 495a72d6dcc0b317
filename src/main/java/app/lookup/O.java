package app.lookup;

/**
 * The object cursor under the names the layer compaction calls.
 */
public class O extends ObjectCursor {

    public O( final Object[] items ) {
      super(items);
    }

    public boolean a_4() {
      return ok();
    }

    public Object a_6() {
      return current();
    }

    public void c() {
      next();
    }
}
