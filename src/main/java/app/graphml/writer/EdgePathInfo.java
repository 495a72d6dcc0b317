package app.graphml.writer;

/**
 * The paths of an edge's source and target in a nested graph, and the index
 * of the edge that represents it (negative if none).
 */
public interface EdgePathInfo {

  public String getSourcePath();

  public String getTargetPath();

  public int getRepresentative();
}
