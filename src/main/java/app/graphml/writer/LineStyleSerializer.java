package app.graphml.writer;

import app.graphml.ColorConverter;
import app.model.LineType;
import app.table.Curve;

import java.io.IOException;

/**
 * Writes an edge realizer as graphics: its line color as fill, the arrows, and the path
 * from the source point over the bends to the target point as a Line of points.
 */
public class LineStyleSerializer implements Serializer {

  public LineStyleSerializer() {
  }

  public void write(Object item, Writer writer) throws IOException {
    Curve c = (Curve) item;
    writer.attribute("fill", ColorConverter.format(c.getLineColor()));
    if (c.getStartRenderer() != null || c.getEndRenderer() != null) {
      writer.attribute("arrow", c.getStartRenderer() == null ? "last" : c.getEndRenderer() == null ? "first" : "both");
    }
    writer.startElement("Line");
    point(writer, c.getSourcePoint().getX(), c.getSourcePoint().getY());
    for (int i = 0; i < c.bendCount(); i++) {
      point(writer, c.getBend(i).getX(), c.getBend(i).getY());
    }
    point(writer, c.getTargetPoint().getX(), c.getTargetPoint().getY());
    writer.endElement();
  }

  private static void point(Writer writer, double x, double y) throws IOException {
    writer.startElement("point");
    writer.attribute("x", x);
    writer.attribute("y", y);
    writer.endElement();
  }

  /**
   * The name of a line style: 0 line, 1 dashed, 2 dotted, 3 dashed_dotted, 127 custom;
   * any other is a line.
   */
  public static String styleName(byte type) {
    switch (type) {
    case LineType.DASHED:
      return "dashed";
    case LineType.DOTTED:
      return "dotted";
    case LineType.DASHED_DOTTED:
      return "dashed_dotted";
    case LineType.CUSTOM:
      return "custom";
    default:
      return "line";
    }
  }
}
