package app.table;

import app.lookup.ItemList;
import app.lookup.ListCursor;

/**
 * The bend list of a Curve, in path order from source to target.
 */
public class NodeHandle extends ItemList {

    private final Curve curve;

    public NodeHandle() {
      this(null);
    }

    /**
     * Bends linked into the list of a curve belong to that curve.
     */
    NodeHandle( final Curve curve ) {
      this.curve = curve;
    }

    public BendIterator iterator() {
      return new Cursor(toArray());
    }

    ListCursor cursorOf( final Object bend ) {
      return bend == null ? null : find(bend);
    }

    ListCursor endCursor() {
      return tail();
    }

    BendOffset single() {
      return (BendOffset) first();
    }

    Object get( final int index ) {
      return toArray()[index];
    }

    /**
     * Inserts after the cell, or at the front for a null cell.
     */
    void insertAfter( final Object value, final ListCursor cell ) {
      insertAt(cell == null ? 0 : indexOf(cell) + 1, value);
    }

    /**
     * Inserts before the cell, or at the end for a null cell.
     */
    void insertBefore( final Object value, final ListCursor cell ) {
      insertAt(cell == null ? size() : indexOf(cell), value);
    }

    private int indexOf( final ListCursor cell ) {
      int i = 0;
      for ( ListCursor c = head(); c != cell; c = c.next() ) {
        i++;
      }
      return i;
    }

    private void insertAt( final int at, final Object value ) {
      if ( curve != null ) {
        ( (BendOffset) value ).curve = curve;
      }
      final Object[] items = toArray();
      clear();
      for ( int i = 0; i <= items.length; i++ ) {
        if ( i == at ) {
          add(value);
        }
        if ( i < items.length ) {
          add(items[i]);
        }
      }
    }

    /**
     * A cursor over a fixed array of bends.
     */
    static class Cursor implements BendIterator {
      final Object[] items;
      int index;

      Cursor( final Object[] items ) {
        this.items = items;
      }

      public boolean hasCurrent() {
        return index >= 0 && index < items.length;
      }

      public BendOffset getCurrent() {
        return hasCurrent() ? (BendOffset) items[index] : null;
      }

      public Object currentObject() {
        return getCurrent();
      }

      public void stepNext() {
        index++;
      }

      public void stepPrevious() {
        index--;
      }

      public void seekFirst() {
        index = 0;
      }

      public void seekLast() {
        index = items.length - 1;
      }

      public int size() {
        return items.length;
      }
    }
}
