package app.graphml.writer;

import java.io.IOException;

/**
 * Keyed, nested output in GML notation. Each attribute is a key followed by its value on
 * one line; an element is a key followed by a bracketed list, indented one tab per level.
 * Strings are quoted and encoded, booleans are written as 1 and 0.
 */
public class Writer {
  private final java.io.Writer out;
  private int depth;

  public Writer(java.io.Writer out) {
    this.out = out;
  }

  /** Opens a nested element; the following attributes go into it until endElement. */
  public void startElement(String key) throws IOException {
    line(key + " [");
    depth++;
  }

  public void endElement() throws IOException {
    depth--;
    line("]");
  }

  /** A null value writes nothing. */
  public void attribute(String key, String value) throws IOException {
    if (value != null) {
      line(key + " \"" + Utils.encode(value) + "\"");
    }
  }

  public void attribute(String key, int value) throws IOException {
    line(key + " " + value);
  }

  public void attribute(String key, double value) throws IOException {
    line(key + " " + value);
  }

  public void attribute(String key, boolean value) throws IOException {
    attribute(key, value ? 1 : 0);
  }

  private void line(String s) throws IOException {
    for (int i = 0; i < depth; i++) {
      out.write('\t');
    }
    out.write(s);
    out.write('\n');
  }
}
