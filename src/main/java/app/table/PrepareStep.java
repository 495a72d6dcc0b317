package app.table;

import app.lookup.EdgeCursor;

/**
 * Runs last: hands out the edges that no walk has handed out.
 */
final class PrepareStep implements Step
{
  private final LinkSearch owner;

  PrepareStep(LinkSearch owner) {
    this.owner = owner;
  }

  public boolean execute() {
    for (EdgeCursor ec = owner.graph.edgeCursor(); ec.ok(); ec.next()) {
      owner.emit(ec.edge());
    }
    return true;
  }
}
