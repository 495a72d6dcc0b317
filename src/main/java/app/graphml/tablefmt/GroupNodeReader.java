package app.graphml.tablefmt;

import app.graphml.xml.input.ReadException;
import app.graphml.xml.input.XmlReadContext;
import app.model.graph.Group2;
import app.model.graph.Root;
import app.model.graph.Subgraph;
import app.table.GraphElement;

import org.w3c.dom.Node;

/**
 * Reads a GroupLabel element into a label bound to a column or row of the root's table; the id
 * is resolved through the NodeRegistry of the context.
 */
class GroupNodeReader {
  private final Root root;

  GroupNodeReader(Root root) {
    this.root = root;
  }

  static boolean accepts(Node node) {
    return "GroupLabel".equals(node.getLocalName());
  }

  /** A label whose model and key name the column or row; an unknown id throws. */
  GraphElement createElement(XmlReadContext context, Node node) throws ReadException {
    Node column = node.getAttributes().getNamedItem("column");
    Node id = column != null ? column : node.getAttributes().getNamedItem("row");
    NodeRegistry registry = (NodeRegistry) context.lookup(NodeRegistry.class);
    Object key = id == null || registry == null ? null : registry.get(id.getNodeValue());
    if (column != null ? Subgraph.blockOf(root, key) == null : Group2.nodeStateOf(root, key) == null) {
      throw new ReadException("unknown " + (column != null ? "column" : "row") + " of a GroupLabel");
    }
    GraphElement label = new GraphElement(root);
    label.setModel(column != null ? new Subgraph() : new Group2(), key);
    return label;
  }

  void readContent(XmlReadContext context, Node node, GraphElement label) {
    Node text = node.getAttributes().getNamedItem("text");
    label.setText(text == null ? "" : text.getNodeValue());
  }
}
