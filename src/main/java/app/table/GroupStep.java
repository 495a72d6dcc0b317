/*
 * Emits each node of its list to the LinkManager in one call, then reports itself done so its
 * batch is handed out whole.
 */
package app.table;

import java.util.Iterator;
import java.util.List;

/**
 * Hands out a batch of nodes.
 */
final class GroupStep implements Step
{
  private final LinkManager manager;
  private final List nodes;

  GroupStep(LinkManager manager, List nodes) {
    this.manager = manager;
    this.nodes = nodes;
  }

  public boolean advance() {
    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      manager.emit(it.next());
    }
    // True on every call, because the whole list has already been emitted.
    return true;
  }
}
