package app.graphml.writer;

import app.lookup.GraphNode;
import app.table.Document;
import app.table.Realizer;

import java.io.IOException;

/**
 * Writes a node of a Document: its index as id, the first label's text, the realizer
 * as graphics and each label as LabelGraphics.
 */
public class NodeSerializer implements Serializer {
  private final Serializer graphics;
  private final Serializer labelGraphics;

  /**
   * @param graphics writes the node realizer
   * @param labelGraphics writes a node label
   */
  public NodeSerializer(Serializer graphics, Serializer labelGraphics) {
    this.graphics = graphics;
    this.labelGraphics = labelGraphics;
  }

  /** The node must belong to a Document. A null serializer skips its elements. */
  public void write(Object item, Writer writer) throws IOException {
    GraphNode n = (GraphNode) item;
    Realizer r = ((Document) n.getGraph()).getRealizer(n);

    writer.attribute("id", n.getIndex());
    if (r.labelCount() > 0) {
      writer.attribute("label", r.labelAt(0).getText());
    }
    if (graphics != null) {
      writer.startElement("graphics");
      graphics.write(r, writer);
      writer.endElement();
    }
    if (labelGraphics != null) {
      for (int i = 0; i < r.labelCount(); i++) {
        writer.startElement("LabelGraphics");
        labelGraphics.write(r.labelAt(i), writer);
        writer.endElement();
      }
    }
  }
}
