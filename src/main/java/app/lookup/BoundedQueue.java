/*
 * Keeps undoable commands in a list with the newest at the head, so the oldest is the one evicted.
 * Example with limit 2: after adding A, B and C, only C and B remain.
 */
package app.lookup;

/**
 * Commands, newest at the front. Once the limit is reached, adding drops the oldest (back) one.
 */
public class BoundedQueue {
    private final ItemList list = new ItemList();
    /**
     * No limit by default, so nothing is evicted until setLimit lowers it.
     */
    private int limit = Integer.MAX_VALUE;

    /**
     * Lowering the limit trims the oldest commands at once, so size never exceeds limit.
     */
    public void setLimit( final int limit ) {
      this.limit = limit;
      while ( list.size() > limit ) {
        list.removeLast();
      }
    }

    public int getLimit() {
      return limit;
    }

    public void add( final UndoableCommand command ) {
      // With a limit of zero or less, commands are dropped rather than stored.
      if ( limit <= 0 ) {
        return;
      }
      if ( isFull() ) {
        list.removeLast();
      }
      // Links the new cell in front by hand; an empty list also gets it as tail, and size is kept
      // in step.
      final ListCursor cell = new ListCursor(command);
      cell.next = list.head;
      if ( list.head == null ) {
        list.tail = cell;
      } else {
        list.head.prev = cell;
      }
      list.head = cell;
      list.size++;
    }

    public boolean isEmpty() {
      return list.isEmpty();
    }

    public boolean isFull() {
      return list.size() >= limit;
    }

    public UndoableCommand peek() {
      return (UndoableCommand) list.first();
    }

    public UndoableCommand removeFront() {
      return (UndoableCommand) list.removeFirst();
    }

    public UndoableCommand removeBack() {
      return (UndoableCommand) list.removeLast();
    }

    public boolean contains( final Object item ) {
      return list.contains(item);
    }
}
