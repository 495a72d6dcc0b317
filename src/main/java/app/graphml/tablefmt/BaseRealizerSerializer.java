package app.graphml.tablefmt;

import app.graphml.xml.input.ReadException;
import app.graphml.xml.input.XmlReadContext;
import app.io.graphml.write.WriteContext;
import app.io.graphml.write.WriteException;
import app.io.graphml.write.XmlWriter;
import app.table.GraphElement;
import app.table.Realizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the content of a node realizer's element: its geometry and its labels.
 * The caller writes the element itself, named by getElementName(); the content inherits its
 * namespace.
 */
public abstract class BaseRealizerSerializer {

  /** The name of the realizer's element. */
  public abstract String getElementName();

  /** The realizer class this serializer handles. */
  public abstract Class getTableClass();

  public void writeGraph(Realizer realizer, XmlWriter writer, WriteContext context) throws WriteException {
    writer.writeStartElement("Geometry", null).writeAttribute("x", realizer.getX())
        .writeAttribute("y", realizer.getY()).writeAttribute("width", realizer.getWidth())
        .writeAttribute("height", realizer.getHeight()).writeEndElement();
    for (int i = 0; i < realizer.anchorCount(); i++) {
      writeChild(realizer.anchorAt(i), writer, context);
    }
  }

  /** Writes a label as a NodeLabel element with its text. */
  protected void writeChild(GraphElement label, XmlWriter writer, WriteContext context) throws WriteException {
    writer.writeStartElement("NodeLabel", null).writeStringAttribute("text", label.getText()).writeEndElement();
  }

  /** Passes every element child of node to readElement. */
  public void readGraph(Realizer realizer, Node node, XmlReadContext context) throws ReadException {
    NodeList nl = node.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
        readElement(realizer, nl.item(i), context);
      }
    }
  }

  /** Reads Geometry and NodeLabel elements; other elements are left to subclasses. */
  protected void readElement(Realizer realizer, Node node, XmlReadContext context) throws ReadException {
    NamedNodeMap atts = node.getAttributes();
    if ("Geometry".equals(node.getLocalName())) {
      realizer.setBounds(number(atts, "x"), number(atts, "y"), number(atts, "width"), number(atts, "height"));
    } else if ("NodeLabel".equals(node.getLocalName())) {
      GraphElement label = new GraphElement(realizer);
      Node text = atts.getNamedItem("text");
      label.setText(text == null ? "" : text.getNodeValue());
      realizer.addElement(label);
    }
  }

  private static double number(NamedNodeMap atts, String name) throws ReadException {
    Node att = atts.getNamedItem(name);
    if (att == null) {
      throw new ReadException("Geometry without " + name);
    }
    return Double.parseDouble(att.getNodeValue());
  }
}
