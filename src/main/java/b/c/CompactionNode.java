package b.c;

import app.lookup.Counter;
import app.lookup.GraphNode;
import app.lookup.CompactionGraph;

import java.util.Comparator;

/**
 * A node of the layout graph for the layer compaction. Its first edge list
 * holds the outgoing edges, the second the incoming ones.
 */
public class CompactionNode extends GraphNode {

  public CompactionNode(Counter graph) {
    super(graph);
  }

  /** the first outgoing edge, or null */
  public CompactionEdge firstOutEdge() {
    return (CompactionEdge) CompactionGraph.nextEdge(this, null, true);
  }

  /** the first incoming edge, or null */
  public CompactionEdge firstInEdge() {
    return (CompactionEdge) CompactionGraph.nextEdge(this, null, false);
  }

  /** sorts the outgoing edges */
  public void sortOutEdges(Comparator c) {
    CompactionGraph.sortEdges(this, true, c);
  }

  /** sorts the incoming edges */
  public void sortInEdges(Comparator c) {
    CompactionGraph.sortEdges(this, false, c);
  }
}
