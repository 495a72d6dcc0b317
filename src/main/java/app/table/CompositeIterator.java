package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates two iterators one after the other: the first one first when firstFirst is set,
 * else the second one first.
 */
final class CompositeIterator implements Iterator
{
  private final Iterator head;
  private final Iterator tail;

  CompositeIterator(Iterator first, Iterator second, boolean firstFirst) {
    this.head = firstFirst ? first : second;
    this.tail = firstFirst ? second : first;
  }

  public boolean hasNext() {
    return head.hasNext() || tail.hasNext();
  }

  public Object next() {
    if (head.hasNext()) {
      return head.next();
    }
    if (tail.hasNext()) {
      return tail.next();
    }
    throw new NoSuchElementException();
  }
}
