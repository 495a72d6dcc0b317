package app.graphml.writer;

import java.io.IOException;

/**
 * The top of a serializer chain: writes the graph section of the output
 * with the graph serializer.
 */
public class RootSerializer implements Serializer {
  private Serializer graphSerializer;

  public RootSerializer() {
  }

  /** A null graph serializer writes no graph section. */
  public void write(Object item, Writer writer) throws IOException {
    if (graphSerializer != null) {
      writer.startElement("graph");
      graphSerializer.write(item, writer);
      writer.endElement();
    }
  }

  public void setGraphSerializer(Serializer graphSerializer) {
    this.graphSerializer = graphSerializer;
  }
}
