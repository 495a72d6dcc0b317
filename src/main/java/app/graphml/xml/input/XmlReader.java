package app.graphml.xml.input;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the GraphML readers.
 */
public final class XmlReader {

  private XmlReader() {
  }

  /** The first element child of node with the given local name and namespace, or null. */
  public static Node getChildElement(Node node, String name, String ns) {
    NodeList nl = node.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node child = nl.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getLocalName())
          && (ns == null ? child.getNamespaceURI() == null : ns.equals(child.getNamespaceURI()))) {
        return child;
      }
    }
    return null;
  }
}
