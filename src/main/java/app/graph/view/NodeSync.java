package app.graph.view;

import app.lookup.GraphNode;
import app.lookup.NodeFlags;
import app.table.Document;
import app.util.DataProviderAdapter;

/**
 * Tells a layout which nodes of the graph are group nodes of its hierarchy.
 */
class NodeSync extends DataProviderAdapter implements NodeFlags
{
  private final Document graph;

  NodeSync(Document graph)
  {
    this.graph = graph;
  }

  public boolean getBool(Object node)
  {
    GroupingManager gm = GroupingManager.forGraph(graph);
    return gm != null && node instanceof GraphNode && gm.isGroupNode((GraphNode) node);
  }
}
