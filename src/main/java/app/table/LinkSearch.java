package app.table;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Runs a stack of steps and hands out the items they put into pending. The last step runs
 * first; a step that reports done is dropped. Items are handed out once each.
 */
abstract class LinkSearch implements Iterator
{
  final Document graph;
  final int entities;
  final ArrayList iterators = new ArrayList();
  final ArrayList steps = iterators;
  final LinkedList pending = new LinkedList();
  final LinkedList queue = pending;
  final BitSet visited = new BitSet();
  private final HashSet handedOut = new HashSet();

  LinkSearch(Document graph, int entities) {
    this.graph = graph;
    this.entities = entities;
  }

  /**
   * Puts a node or an edge into pending, unless it was put there before or its kind is not asked for.
   */
  void emit(Object item) {
    final int mask = item instanceof app.lookup.Edge ? 0x2e : 0x51;
    if ((entities & mask) != 0 && handedOut.add(item)) {
      pending.add(item);
    }
  }

  public boolean hasNext() {
    while (pending.isEmpty() && !iterators.isEmpty()) {
      final Step step = (Step) iterators.get(iterators.size() - 1);
      if (step.execute()) {
        iterators.remove(step);
      }
    }
    return !pending.isEmpty();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return pending.removeFirst();
  }
}
