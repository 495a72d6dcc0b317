/*
 * Turns the neighbours of one node into steps on the owner's shared step list, one neighbour per
 * pass, stopping whenever the owner has pending work. The cursor is a field, so a later call
 * resumes at the next neighbour.
 */
package app.table;

/**
 * Walks the neighbours of a node and queues an edge step and a path step for
 * each of them while nothing is pending.
 */
final class EdgeCollector implements Step {

  private final ForwardRealizedIterator owner;

  private final app.lookup.GraphNode node;

  private final app.lookup.NodeCursor edgeIterator;

  EdgeCollector(final ForwardRealizedIterator owner, final app.lookup.GraphNode node) {
    this.owner = owner;
    this.node = node;
    this.edgeIterator = owner.graph.neighbors(node);
  }

  public boolean execute() {
    final boolean halt = Realizer.halt;
    boolean added = false;
    boolean check;

    while (true) {
      if (this.edgeIterator.ok()) {
        check = this.owner.pending.isEmpty();
        if (halt)
          break;
        if (check) {
          final app.lookup.GraphNode other = this.edgeIterator.node();
          final EdgeStep edgeStep = new EdgeStep(this.owner, this.node, other);

          this.owner.steps.add(edgeStep);
          added = true;

          final PathStep pathStep = new PathStep(this.owner, other);

          // The index is taken before adding, so the path step can be removed by position if it
          // finishes at once.
          final int pathStepIndex = this.owner.steps.size();
          this.owner.steps.add(pathStep);

          if (pathStep.execute()) {
            this.owner.steps.remove(pathStepIndex);

            // The edge step runs inline only when the path step finished and left nothing pending;
            // on success the last list entry is dropped.
            if (this.owner.pending.isEmpty() && edgeStep.execute()) {
              this.owner.steps.remove(this.owner.steps.size() - 1);
              added = false;
            }
          }

          this.edgeIterator.next();

          if (!halt)
            continue;
        }
      }
      check = this.edgeIterator.ok();
      break;
    }
    // True only when the cursor is exhausted and the last neighbour's steps both finished; a node
    // with no neighbours returns true.
    return !check && !added;
  }

}
