package b.j;

/**
 * A cell of a SnapIndex: its key and the cell after it.
 */
public final class SnapIndexNode {

    final Object key;
    SnapIndexNode next;

    SnapIndexNode( final Object key ) {
      this.key = key;
    }

    public Object getKey() {
      return key;
    }

    public SnapIndexNode getNext() {
      return next;
    }
}
