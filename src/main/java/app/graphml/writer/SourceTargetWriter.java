/*
 * Writes an EdgePathInfo's source and target paths as attributes of the current element.
 */
package app.graphml.writer;

import java.io.IOException;

/**
 * The SourceTargetWriter stores an EdgePathInfo
 */
public class SourceTargetWriter implements Serializer {
  private PathResolver resolver;

  public SourceTargetWriter(PathResolver resolver) {
    this.resolver = resolver;
  }

  public void write(Object o, Writer writer) throws IOException {
    EdgePathInfo pi = (EdgePathInfo) o;
    writer.attribute("sourcePath", pi.getSourcePath());
    writer.attribute("targetPath", pi.getTargetPath());
    
    // A negative representative is omitted, so 0 and above are still written.
    if (pi.getRepresentative() >= 0) {
      writer.attribute("representative", pi.getRepresentative());
    }
  }

}
