package app.graphml.tablefmt;

import app.graphml.xml.input.XmlReadContext;
import app.model.graph.GraphStore;
import app.model.graph.NodeList2;
import app.model.graph.NodeState;
import app.model.graph.Root;

import org.w3c.dom.Node;

/**
 * Reads a Rows element: the rows of the file replace those of the list, each created with the
 * root's default sizes and insets and then read by the serializer.
 */
class RowListHandler implements NodeFilter {
  private final TableSerializer serializer;
  private final NodeList2 parent;
  private final XmlReadContext context;

  RowListHandler(TableSerializer serializer, NodeList2 parent, XmlReadContext context) {
    this.serializer = serializer;
    this.parent = parent;
    this.context = context;
    while (parent.stateCount() > 0) {
      parent.getState(0).setParent(null);
    }
  }

  public boolean accept(Node node) {
    if ("Row".equals(node.getLocalName())) {
      NodeList2 list = parent;
      while (list instanceof NodeState) {
        list = ((NodeState) list).getParent();
      }
      GraphStore table = (GraphStore) list;
      Root root = table.getRootGraph();
      NodeState row = table.createRow(root.getDefaultRowHeight(), root.getDefaultMinimumRowHeight());
      row.setParent(parent);
      serializer.readRow(row, node, context);
    }
    return true;
  }
}
