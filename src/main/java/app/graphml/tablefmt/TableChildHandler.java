package app.graphml.tablefmt;

import app.geom.Insets2;
import app.graphml.xml.input.XmlReadContext;
import app.model.graph.Root;

import org.w3c.dom.Node;

/**
 * Reads the children of a Table element: the default insets go into the given array
 * (columns first, then rows), the table's insets, columns and rows into the root's table.
 */
class TableChildHandler implements NodeFilter {
  private final TableSerializer serializer;
  private final Insets2[] insets;
  private final Root root;
  private final XmlReadContext context;

  TableChildHandler(TableSerializer serializer, Insets2[] insets, Root root, XmlReadContext context) {
    this.serializer = serializer;
    this.insets = insets;
    this.root = root;
    this.context = context;
  }

  public boolean accept(Node node) {
    String name = node.getLocalName();
    if ("DefaultColumnInsets".equals(name)) {
      insets[0] = TableSerializer.readInsets(node);
    } else if ("DefaultRowInsets".equals(name)) {
      insets[1] = TableSerializer.readInsets(node);
    } else if ("Insets".equals(name)) {
      root.getTable().setDefaultInsets(TableSerializer.readInsets(node));
    } else if ("Columns".equals(name)) {
      TableSerializer.readColumnsOf(serializer, root.getTable(), node, context);
    } else if ("Rows".equals(name)) {
      TableSerializer.readRowsOf(serializer, root.getTable(), node, context);
    }
    return true;
  }
}
