/*
 * Immutable record of one change to a Counter graph: the graph, an int kind from the constants
 * below, and the node, edge or list it concerns.
 */
package app.lookup;

/**
 * A change of a Counter graph: its kind and the node, edge or list it concerns.
 */
public class GraphEvent {
    /**
     * Kind codes as returned by getKind() and getType(); the values are sparse (0, 1, 5 to 7, 12,
     * 13).
     */
    public static final int NODE_CREATED = 0;
    public static final int EDGE_CREATED = 1;
    public static final int EDGE_REMOVED = 5;
    public static final int NODE_REMOVED = 6;
    public static final int EDGE_CHANGED = 7;
    public static final int PRE_EVENT = 12;
    public static final int POST_EVENT = 13;

    private final Counter source;
    private final int kind;
    private final Object data;

    public GraphEvent( final Counter source, final int kind, final Object data ) {
      this.source = source;
      this.kind = kind;
      this.data = data;
    }

    public Counter getSource() {
      return source;
    }

    public int getKind() {
      return kind;
    }

    public int getType() {
      return getKind();
    }

    public Object getData() {
      return data;
    }

    /**
     * Prints the numeric kind, not the constant's name.
     */
    public String toString() {
      return "GraphEvent " + kind + " " + data;
    }
}
