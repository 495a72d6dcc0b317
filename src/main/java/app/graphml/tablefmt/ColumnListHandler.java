package app.graphml.tablefmt;

import app.graphml.xml.input.XmlReadContext;
import app.model.graph.Block;
import app.model.graph.GraphStore;
import app.model.graph.Group;
import app.model.graph.Root;

import org.w3c.dom.Node;

/**
 * Reads a Columns element: the columns of the file replace those of the group, each created
 * with the root's default sizes and insets and then read by the serializer.
 */
class ColumnListHandler implements NodeFilter {
  private final TableSerializer serializer;
  private final Group parent;
  private final XmlReadContext context;

  ColumnListHandler(TableSerializer serializer, Group parent, XmlReadContext context) {
    this.serializer = serializer;
    this.parent = parent;
    this.context = context;
    while (parent.blockCount() > 0) {
      parent.getBlock(0).setParent(null);
    }
  }

  public boolean accept(Node node) {
    if ("Column".equals(node.getLocalName())) {
      Group g = parent;
      while (g instanceof Block) {
        g = ((Block) g).getParent();
      }
      GraphStore table = (GraphStore) g;
      Root root = table.getRootGraph();
      Block column = table.createColumn(root.getDefaultColumnWidth(), root.getDefaultMinimumColumnWidth());
      column.setParent(parent);
      serializer.readColumn(column, node, context);
    }
    return true;
  }
}
