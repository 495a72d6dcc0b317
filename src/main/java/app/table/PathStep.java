package app.table;

import app.lookup.GraphNode;

/**
 * Visits a node once: hands it out and queues the walk over its neighbours.
 */
final class PathStep implements Step
{
  private final ForwardRealizedIterator owner;
  private final GraphNode node;

  PathStep(ForwardRealizedIterator owner, GraphNode node) {
    this.owner = owner;
    this.node = node;
  }

  public boolean execute() {
    if (owner.visited.get(node.index())) {
      return true;
    }
    owner.visited.set(node.index());
    owner.emit(node);
    owner.steps.add(new EdgeCollector(owner, node));
    return false;
  }
}
