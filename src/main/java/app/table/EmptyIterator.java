/*
 * An iterator with no elements: hasNext is always false and next always throws.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over nothing.
 */
final class EmptyIterator implements Iterator
{
  public boolean hasNext() {
    return false;
  }

  public Object next() {
    throw new NoSuchElementException();
  }
}
