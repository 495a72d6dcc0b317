/*
 * Doubly linked list of cells: add and remove(ListCursor) keep head, tail and size in step, and
 * toArray and cursor copy the values from head to tail.
 */
package app.lookup;

/**
 * Doubly linked list of ListCursor cells.
 */
public class ItemList {
    ListCursor head;
    ListCursor tail;
    int size;

    public ItemList() {
    }

    /**
     * Adds the value at the end and returns its cell.
     */
    public ListCursor add( final Object value ) {
      final ListCursor cell = new ListCursor(value);
      // The new cell links back to the old tail; on an empty list it also becomes the head.
      cell.prev = tail;
      if ( tail == null ) {
        head = cell;
      } else {
        tail.next = cell;
      }
      tail = cell;
      size++;
      return cell;
    }

    public ListCursor append( final Object value ) {
      return add(value);
    }

    public ListCursor head() {
      return head;
    }

    public ListCursor firstCell() {
      return head();
    }

    public ListCursor headCursor() {
      return head();
    }

    public ListCursor tail() {
      return tail;
    }

    public Object first() {
      return head == null ? null : head.value;
    }

    public Object last() {
      return tail == null ? null : tail.value;
    }

    public int size() {
      return size;
    }

    public boolean isEmpty() {
      return size == 0;
    }

    /**
     * The cell holding the value, or null.
     */
    public ListCursor find( final Object value ) {
      for ( ListCursor c = head; c != null; c = c.next ) {
        // Matches by identity first, then by equals, so a null value finds the first cell holding
        // null.
        if ( c.value == value || ( value != null && value.equals(c.value) ) ) {
          return c;
        }
      }
      return null;
    }

    public boolean contains( final Object value ) {
      return find(value) != null;
    }

    /**
     * Removes the first cell holding the value; false when there is none.
     */
    public boolean remove( final Object value ) {
      final ListCursor cell = find(value);
      if ( cell != null ) {
        remove(cell);
      }
      return cell != null;
    }

    /**
     * Unlinks the cell and returns its value.
     */
    public Object remove( final ListCursor cell ) {
      // A cell with no previous cell is the head, so head moves on to the next one; the tail is
      // handled the same way below. The cell must belong to this list, or head, tail and size go
      // out of step.
      if ( cell.prev == null ) {
        head = cell.next;
      } else {
        cell.prev.next = cell.next;
      }
      if ( cell.next == null ) {
        tail = cell.prev;
      } else {
        cell.next.prev = cell.prev;
      }
      // Clearing the links keeps the detached cell from pointing back into the list.
      cell.prev = cell.next = null;
      size--;
      return cell.value;
    }

    public Object removeFirst() {
      return head == null ? null : remove(head);
    }

    public Object removeLast() {
      return tail == null ? null : remove(tail);
    }

    public void clear() {
      head = tail = null;
      size = 0;
    }

    public Object[] toArray() {
      // The array is sized from size, which must match the number of linked cells; after add(a),
      // add(b), remove(a) it holds [b].
      final Object[] array = new Object[size];
      int i = 0;
      for ( ListCursor c = head; c != null; c = c.next ) {
        array[i++] = c.value;
      }
      return array;
    }

    /**
     * A cursor over the values as they are now.
     */
    public ObjectCursor cursor() {
      return new ObjectCursor(toArray());
    }
}
