package app.graphml.writer;

import app.table.Label;

import java.io.IOException;

/**
 * Writes a label of a node or an edge: its text, and visible=0 for a hidden label.
 */
public class LabelSerializer implements Serializer {

  public LabelSerializer() {
  }

  public void write(Object item, Writer writer) throws IOException {
    Label label = (Label) item;
    writer.attribute("text", label.getText());
    if (!label.isVisible()) {
      writer.attribute("visible", false);
    }
  }
}
