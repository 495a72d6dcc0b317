package app.graphml.writer;

import app.table.GraphElement;
import app.table.Realizer;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * Writes a node label: what every label writes, and its anchor, the side of the node's
 * center where the label's center lies ("c" on the center, else "n", "ne", "e" and so on).
 */
public class ShapeSerializer extends LabelSerializer {

  public ShapeSerializer() {
  }

  public void write(Object item, Writer writer) throws IOException {
    super.write(item, writer);
    GraphElement label = (GraphElement) item;
    Realizer r = label.getRealizer();
    Rectangle2D b = label.getBounds();
    double dx = b.getCenterX() - r.getCenterX();
    double dy = b.getCenterY() - r.getCenterY();
    String anchor = (dy < 0 ? "n" : dy > 0 ? "s" : "") + (dx > 0 ? "e" : dx < 0 ? "w" : "");
    writer.attribute("anchor", anchor.length() == 0 ? "c" : anchor);
  }
}
