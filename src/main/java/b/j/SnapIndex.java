package b.j;

/**
 * A list of Comparable keys kept in ascending order by its users: find locates the place of a key,
 * insert and insertAfter put a key there.
 */
public final class SnapIndex {

    private SnapIndexNode head;
    private int size;

    public int size() {
      return size;
    }

    public SnapIndexNode first() {
      return head;
    }

    /**
     * Appends the key at the end.
     */
    public SnapIndexNode add( final Object key ) {
      if ( head == null ) {
        head = new SnapIndexNode(key);
        size++;
        return head;
      }
      SnapIndexNode last = head;
      while ( last.next != null ) {
        last = last.next;
      }
      return insertAfter(last, key);
    }

    /**
     * The cell with the largest key strictly below the given key, or null when there is none.
     */
    public SnapIndexNode find( final Object key ) {
      SnapIndexNode found = null;
      for ( SnapIndexNode n = head; n != null && ( (Comparable) n.key ).compareTo(key) < 0; n = n.next ) {
        found = n;
      }
      return found;
    }

    /**
     * Puts the key right before the given cell.
     */
    public SnapIndexNode insert( final SnapIndexNode before, final Object key ) {
      final SnapIndexNode n = new SnapIndexNode(key);
      if ( before == head ) {
        n.next = head;
        head = n;
      } else {
        SnapIndexNode prev = head;
        while ( prev.next != before ) {
          prev = prev.next;
        }
        n.next = before;
        prev.next = n;
      }
      size++;
      return n;
    }

    /**
     * Puts the key right after the given cell.
     */
    public SnapIndexNode insertAfter( final SnapIndexNode after, final Object key ) {
      final SnapIndexNode n = new SnapIndexNode(key);
      n.next = after.next;
      after.next = n;
      size++;
      return n;
    }
}
