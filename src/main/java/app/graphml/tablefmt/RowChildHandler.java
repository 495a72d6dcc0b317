/*
 * Handles each child element of a Row: an Insets child sets the row's insets, and a Rows child is
 * passed with this row to TableSerializer.readRowsOf. Any other name is skipped.
 */
package app.graphml.tablefmt;

import app.graphml.xml.input.XmlReadContext;
import app.model.graph.NodeState;

import org.w3c.dom.Node;

/**
 * Reads the children of a Row element: its insets and its nested rows.
 */
class RowChildHandler implements NodeFilter {
  private final TableSerializer serializer;
  private final NodeState row;
  private final XmlReadContext context;

  RowChildHandler(TableSerializer serializer, NodeState row, XmlReadContext context) {
    this.serializer = serializer;
    this.row = row;
    this.context = context;
  }

  public boolean accept(Node node) {
    if ("Insets".equals(node.getLocalName())) {
      row.setInsets(TableSerializer.readInsets(node));
    } else if ("Rows".equals(node.getLocalName())) {
      TableSerializer.readRowsOf(serializer, row, node, context);
    }
    // Always true, so no child of the Row stops the iteration.
    return true;
  }
}
