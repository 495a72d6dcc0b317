package app.graphml.writer;

import java.io.IOException;

/**
 * Writes one item (a graph, node, edge, realizer or label) as keyed values
 * and nested elements of a Writer.
 */
public interface Serializer {

  /**
   * Writes the item into the element the writer is currently in.
   */
  public void write(Object item, Writer writer) throws IOException;
}
