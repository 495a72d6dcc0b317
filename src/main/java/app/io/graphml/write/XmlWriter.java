package app.io.graphml.write;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes XML text: elements with attributes, nested. An element whose namespace differs
 * from its parent's declares it as the default namespace. The text is taken with toString().
 */
public class XmlWriter {
  private final StringBuilder out = new StringBuilder();
  /** Name and namespace of each open element, innermost last. */
  private final List open = new ArrayList();
  /** Whether the last start tag still waits for its '>'. */
  private boolean tagOpen;

  public XmlWriter writeStartElement(String name, String ns) {
    closeTag();
    String parentNs = open.isEmpty() ? null : (String) open.get(open.size() - 1);
    out.append('<').append(name);
    if (ns != null && !ns.equals(parentNs)) {
      out.append(" xmlns=\"").append(escape(ns)).append('"');
    }
    open.add(name);
    open.add(ns != null ? ns : parentNs);
    tagOpen = true;
    return this;
  }

  /** Attributes belong to the element whose start tag was written last. */
  public XmlWriter writeAttribute(String name, String value) {
    out.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    return this;
  }

  public XmlWriter writeStringAttribute(String name, String value) {
    return writeAttribute(name, value);
  }

  public XmlWriter writeAttribute(String name, double value) {
    return writeAttribute(name, Double.toString(value));
  }

  public XmlWriter writeAttribute(String name, boolean value) {
    return writeAttribute(name, Boolean.toString(value));
  }

  public XmlWriter writeNumberAttribute(String name, int value) {
    return writeAttribute(name, Integer.toString(value));
  }

  public XmlWriter writeNumberAttribute(String name, float value) {
    return writeAttribute(name, Float.toString(value));
  }

  /** An element without children is closed as an empty element. */
  public XmlWriter writeEndElement() {
    String ns = (String) open.remove(open.size() - 1);
    String name = (String) open.remove(open.size() - 1);
    if (tagOpen) {
      out.append("/>");
      tagOpen = false;
    } else {
      out.append("</").append(name).append('>');
    }
    return this;
  }

  public String toString() {
    return out.toString();
  }

  private void closeTag() {
    if (tagOpen) {
      out.append('>');
      tagOpen = false;
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
