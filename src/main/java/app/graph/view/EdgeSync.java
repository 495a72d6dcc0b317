package app.graph.view;

import app.lookup.GraphNode;
import app.lookup.NodeFlags;
import app.table.Document;
import app.util.DataProviderAdapter;

/**
 * Gives a layout the label insets of each node, as the controller reads them.
 */
class EdgeSync extends DataProviderAdapter implements NodeFlags
{
  private final ViewStateController controller;

  EdgeSync(ViewStateController controller)
  {
    this.controller = controller;
  }

  public Object get(Object node)
  {
    if (!(node instanceof GraphNode) || !(((GraphNode) node).getGraph() instanceof Document))
      return null;
    return controller.getNodeInsets((Document) ((GraphNode) node).getGraph(), (GraphNode) node);
  }
}
