/*
 * Feeds start nodes to a LinkSearch one at a time, pushing a walk step onto the owner's step stack
 * and running it; PathStep serves ForwardRealizedIterator owners, TempLink all others.
 */
package app.table;

import app.lookup.GraphNode;
import java.util.Iterator;

/**
 * Starts a depth first walk at each start node that no walk has reached yet.
 */
final class BindStep implements Step
{
  private final LinkSearch owner;
  private final Iterator starts;

  BindStep(LinkSearch owner, Iterator starts) {
    this.owner = owner;
    this.starts = starts;
  }

  public boolean execute() {
    while (starts.hasNext() && owner.pending.isEmpty()) {
      final GraphNode node = (GraphNode) starts.next();
      final Step step = owner instanceof ForwardRealizedIterator
          ? new PathStep((ForwardRealizedIterator) owner, node) : new TempLink(owner, node);
      owner.steps.add(step);
      // A step that returns false stays on the owner's stack.
      if (!step.execute()) {
        return false;
      }
      owner.steps.remove(owner.steps.size() - 1);
    }
    return !starts.hasNext();
  }
}
