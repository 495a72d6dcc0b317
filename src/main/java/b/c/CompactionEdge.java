package b.c;

import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.CompactionGraph;

/**
 * An edge of the layout graph for the layer compaction.
 */
public class CompactionEdge extends Edge {

  public CompactionEdge(Counter graph, GraphNode v, Edge e1, GraphNode w, Edge e2, int d1, int d2) {
    super(graph, v, e1, w, e2, d1, d2);
  }

  /** the next edge in the outgoing edges of the source, or null */
  public CompactionEdge nextOutEdge() {
    return (CompactionEdge) CompactionGraph.nextEdge(source(), this, true);
  }

  /** the next edge in the incoming edges of the target, or null */
  public CompactionEdge nextInEdge() {
    return (CompactionEdge) CompactionGraph.nextEdge(target(), this, false);
  }

  /** the end that is not the given node */
  public CompactionNode otherEnd(CompactionNode node) {
    return (CompactionNode) opposite(node);
  }

  public CompactionNode sourceNode() {
    return (CompactionNode) source();
  }

  public CompactionNode targetNode() {
    return (CompactionNode) target();
  }
}
