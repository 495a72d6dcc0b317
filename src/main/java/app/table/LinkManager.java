package app.table;

import app.graph.view.GroupingManager;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Scans the nodes of the hierarchy in order. The edges a node opens towards nodes not yet
 * scanned come first; the nodes come in batches that end at each group node.
 */
final class LinkManager extends LinkSearch
{
  final GroupingManager groups;
  final GraphNode root;

  LinkManager(Document graph, GroupingManager groups, int entities) {
    super(graph, entities);
    this.groups = groups;
    this.root = null;
    steps.add(new PrepareStep(this));
    steps.add(new NodeScanStep(this));
  }

  void processEdge(Edge e) {
    emit(e);
  }

  void handleEdge(Edge e) {
    processEdge(e);
  }
}
