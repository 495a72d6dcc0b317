package app.lookup;

/**
 * A cell of an ItemList: it holds one value and links to the cells before and after it.
 */
public class ListCursor {
    Object value;
    ListCursor prev;
    ListCursor next;

    public ListCursor( final Object value ) {
      this.value = value;
    }

    public Object value() {
      return value;
    }

    public Object getValue() {
      return value();
    }

    public Object getInfo() {
      return value();
    }

    public Object current() {
      return value();
    }

    /**
     * The following cell, or null at the end of the list.
     */
    public ListCursor next() {
      return next;
    }
}
