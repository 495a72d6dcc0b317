package app.graphml.writer;

import app.lookup.Edge;
import app.table.Curve;
import app.table.Document;
import app.table.Realizer;

import java.io.IOException;

/**
 * Default implementation of the Edge Writer. Use a
 * graphics and a Label serializer to write edges.
 */
public class EdgeWriter implements Serializer {
  private Serializer graphics;
  private Serializer labelGraphics;

  /**
   *  Creates a new instance of EdgeWriter
   */
  public EdgeWriter() {
    // Without the two serializers, no graphics or LabelGraphics elements are written until the
    // setters supply them.
    this(null, null);
  }

  /**
   * Creates a new instance of EdgeWriter
   * @param graphics LineStyle serializer
   * @param labelGraphics label serializer
   */
  public EdgeWriter(Serializer graphics, Serializer labelGraphics) {
    this.graphics = graphics;
    this.labelGraphics = labelGraphics;
  }

  /**
   * Source and target are written as node indices. The edge must belong to a Document.
   */
  public void write(Object item, Writer writer) throws IOException {
    Edge e = (Edge) item;
    Document graph = (Document) e.getGraph();
    Curve c = graph.getEdgeRealizer(e);

    // Source and Target as integer
    writer.attribute("source", e.getSource().getIndex());
    writer.attribute("target", e.getTarget().getIndex());

    // Is a Label available ?
    if (c.getLabelCount() > 0) {
      // Only the first label's text goes into the label attribute. All labels are still written
      // below as LabelGraphics elements.
      writer.attribute("label", c.getLabel(0).getText());
    }

    if (graphics != null) {
      writer.startElement("graphics");
      graphics.write(c, writer);
      writer.endElement();
    }
    // Did the Points have an anchor ?
    if (c.getSource().getX() != 0 || c.getSource().getY() != 0 || c.getTarget().getX() != 0
        || c.getTarget().getY() != 0) {

      // This is reached only when some end point offset is nonzero. When all offsets are zero, no
      // edgeAnchor element is written.
      Realizer source = graph.getRealizer(e.getSource());
      Realizer target = graph.getRealizer(e.getTarget());

      // Each offset is divided by half the node's size, so an offset of 15 on a node 30 wide gives
      // 1.0. A size of zero or less skips the attribute instead of dividing by it.
      writer.startElement("edgeAnchor");
      if (c.getSource().getX() != 0) {
        if (source.getWidth() > 0.0)
          writer.attribute("xSource", 2 * c.getSource().getX() / source.getWidth());
      }

      if (c.getSource().getY() != 0) {
        if (source.getHeight() > 0.0)
          writer.attribute("ySource", 2 * c.getSource().getY() / source.getHeight());
      }

      if (c.getTarget().getX() != 0) {
        if (target.getWidth() > 0.0)
          writer.attribute("xTarget", 2 * c.getTarget().getX() / target.getWidth());
      }
      if (c.getTarget().getY() != 0) {
        if (target.getHeight() > 0.0)
          writer.attribute("yTarget", 2 * c.getTarget().getY() / target.getHeight());
      }
      writer.endElement();
    }
    // Each label gets its own LabelGraphics element, in label index order.
    if (c.getLabelCount() > 0 && labelGraphics != null) {
      for (int i = 0; i < c.getLabelCount(); i++) {
        writer.startElement("LabelGraphics");
        labelGraphics.write(c.getLabel(i), writer);
        writer.endElement();
      }
    }
  }

  /**
   * @return Returns the labelGraphics.
   */
  public Serializer getLabelGraphics() {
    return labelGraphics;
  }

  /**
   * @param labelGraphics The labelGraphics to set.
   */
  public void setLabelGraphics(Serializer labelGraphics) {
    this.labelGraphics = labelGraphics;
  }

  /**
   * @return Returns the graphics.
   */
  public Serializer getGraphics() {
    return graphics;
  }

  /**
   * @param graphics The graphics to set.
   */
  public void setGraphics(Serializer graphics) {
    this.graphics = graphics;
  }

}
