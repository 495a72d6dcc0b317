/*
 * Handles each child element of a Column: an Insets child sets the column's insets, and a Columns
 * child is passed with this column to TableSerializer.readColumnsOf. Any other name is skipped.
 */
package app.graphml.tablefmt;

import app.graphml.xml.input.XmlReadContext;
import app.model.graph.Block;

import org.w3c.dom.Node;

/**
 * Reads the children of a Column element: its insets and its nested columns.
 */
class ColumnChildHandler implements NodeFilter {
  private final TableSerializer serializer;
  private final Block column;
  private final XmlReadContext context;

  ColumnChildHandler(TableSerializer serializer, Block column, XmlReadContext context) {
    this.serializer = serializer;
    this.column = column;
    this.context = context;
  }

  public boolean accept(Node node) {
    if ("Insets".equals(node.getLocalName())) {
      column.setInsets(TableSerializer.readInsets(node));
    } else if ("Columns".equals(node.getLocalName())) {
      TableSerializer.readColumnsOf(serializer, column, node, context);
    }
    // Always true, so every child of the Column is visited, whatever its name.
    return true;
  }
}
