/*
 * Undoable command that swaps an edge's current endpoints with saved ones, so undo and redo share
 * one toggle.
 */
package app.table;

class EdgeRestoreCommand implements app.lookup.UndoableCommand {
  app.lookup.Counter graph;

  app.lookup.Edge edge;

  app.lookup.GraphNode savedSource;

  app.lookup.GraphNode savedTarget;

  EdgeRestoreCommand(app.lookup.Counter graph, app.lookup.Edge edge) {
    this.graph = graph;
    this.edge = edge;
    savedSource = edge.source();
    savedTarget = edge.target();
  }

  public void restoreEndpoints() {
    final app.lookup.GraphNode sNode = edge.source();
    final app.lookup.GraphNode tNode = edge.target();
    // The current ends are read first, so the next call moves the edge back to them.
    graph.moveEdgeEnds(edge, savedSource, savedTarget);
    savedSource = sNode;
    savedTarget = tNode;
  }

  public void undo() {
    restoreEndpoints();
  }

  public void redo() {
    restoreEndpoints();
  }
}
