package app.lookup;

import java.util.List;

/**
 * A directed edge of a Counter graph.
 */
public class Edge {
    Counter graph;
    int index;
    GraphNode source;
    GraphNode target;

    /**
     * Makes the edge from v to w and adds it to the graph. At v it goes after (d1 = Counter.AFTER)
     * or before (Counter.BEFORE) the outgoing edge e1, at w likewise next to the incoming edge
     * e2; a null reference edge means the end (AFTER) or the front (BEFORE) of the list.
     */
    public Edge( final Counter graph, final GraphNode v, final Edge e1, final GraphNode w, final Edge e2, final int d1, final int d2 ) {
      this.source = v;
      this.target = w;
      insert(v.outList, e1, d1);
      insert(w.inList, e2, d2);
      graph.register(this);
    }

    public Edge( final Counter graph, final GraphNode v, final GraphNode w ) {
      this(graph, v, null, w, null, Counter.AFTER, Counter.AFTER);
    }

    final void insert( final List list, final Edge ref, final int d ) {
      final int at = ref == null ? ( d == Counter.BEFORE ? 0 : list.size() ) : list.indexOf(ref) + ( d == Counter.BEFORE ? 0 : 1 );
      list.add(at < 0 ? list.size() : at, this);
    }

    public GraphNode source() {
      return source;
    }

    public GraphNode getSource() {
      return source();
    }

    public GraphNode getSourceNode() {
      return source();
    }

    public GraphNode getNode() {
      return source();
    }

    public GraphNode target() {
      return target;
    }

    public GraphNode getTarget() {
      return target();
    }

    public GraphNode getTargetNode() {
      return target();
    }

    /**
     * The end of this edge that is not the given node.
     */
    public GraphNode opposite( final GraphNode node ) {
      return node == source ? target : source;
    }

    public boolean isSelfLoop() {
      return source == target;
    }

    /**
     * Marked edges are walked even where their target was seen: the self-loops.
     */
    public boolean isMarked() {
      return isSelfLoop();
    }

    /**
     * A virtual edge no longer stands in a graph, as one seen in an older cursor.
     */
    public boolean isVirtual() {
      return !isValid();
    }

    public Counter getGraph() {
      return graph;
    }

    /**
     * True while the edge belongs to a graph.
     */
    public boolean isValid() {
      return graph != null;
    }

    public int getIndex() {
      return index;
    }

    public int index() {
      return getIndex();
    }

    public String toString() {
      return "edge " + index + " (" + source + " -> " + target + ")";
    }
}
