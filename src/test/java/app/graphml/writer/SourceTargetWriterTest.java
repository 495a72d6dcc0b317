/*
 * Checks that SourceTargetWriter writes an edge's source and target paths as quoted lines, and
 * writes a representative line only when one is set. info builds a fixed stub, and write runs one
 * write call into a string buffer.
 */
package app.graphml.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class SourceTargetWriterTest {

  static EdgePathInfo info(final int representative) {
    return new EdgePathInfo() {
      public String getSourcePath() { return "n0::n1"; }
      public String getTargetPath() { return "n2"; }
      public int getRepresentative() { return representative; }
    };
  }

  static String write(EdgePathInfo info) throws Exception {
    StringWriter out = new StringWriter();
    new SourceTargetWriter(null).write(info, new Writer(out));
    return out.toString();
  }

  @Test
  void writesPathsAndRepresentativeOnlyWhenSet() throws Exception {
    assertEquals("sourcePath \"n0::n1\"\ntargetPath \"n2\"\nrepresentative 3\n", write(info(3)));
    assertEquals("sourcePath \"n0::n1\"\ntargetPath \"n2\"\nrepresentative 0\n", write(info(0)));
    // A representative of 0 is still written, but -1 is not.
    assertEquals("sourcePath \"n0::n1\"\ntargetPath \"n2\"\n", write(info(-1)));
  }
}
