package app.util;

import app.lookup.EdgeMap;
import app.lookup.FlagMap;
import app.lookup.NodeIntMap;

/**
 * Creates the hash based data maps used for nodes and edges.
 */
public final class MapFactory {

  private MapFactory() {
  }

  public static FlagMap create() {
    return new FlagMap();
  }

  public static NodeIntMap createNodeMap() {
    return new FlagMap();
  }

  public static EdgeMap createEdgeMap() {
    return new FlagMap();
  }
}
