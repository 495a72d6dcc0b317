package app.lookup;

/**
 * Cursor over a fixed run of items, taken when the cursor is made. It can walk forward and back;
 * past either end it is no longer valid and current() is null.
 */
public class ObjectCursor {
    final Object[] items;
    int index;

    public ObjectCursor( final Object[] items ) {
      this.items = items;
    }

    public boolean ok() {
      return index >= 0 && index < items.length;
    }

    public boolean hasNext() {
      return ok();
    }

    public boolean valid() {
      return ok();
    }

    public boolean isValid() {
      return ok();
    }

    public boolean hasCurrent() {
      return ok();
    }

    public Object current() {
      return ok() ? items[index] : null;
    }

    public Object getCurrent() {
      return current();
    }

    public void next() {
      index++;
    }

    public void advance() {
      next();
    }

    public void prev() {
      index--;
    }

    public void toFirst() {
      index = 0;
    }

    public void rewind() {
      toFirst();
    }

    public void toLast() {
      index = items.length - 1;
    }

    public int size() {
      return items.length;
    }
}
