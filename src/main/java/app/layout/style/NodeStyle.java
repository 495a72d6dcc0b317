package app.layout.style;

/**
 * How a layouter treats a node: SELECTED nodes are the ones it is asked to place anew, DEFAULT
 * nodes keep their part of the drawing.
 */
public final class NodeStyle {
  public static final NodeStyle SELECTED = new NodeStyle("SELECTED");
  public static final NodeStyle DEFAULT = new NodeStyle("DEFAULT");
  private final String name;

  private NodeStyle(String name) {
    this.name = name;
  }

  public String toString() {
    return this.name;
  }
}
