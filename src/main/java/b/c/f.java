package b.c;

import app.lookup.Counter;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.CompactionGraph;

import java.util.Comparator;

/**
 * A node of the layout graph for the layer compaction. Its first edge list
 * holds the outgoing edges, the second the incoming ones.
 */
public class f extends GraphNode {

  public f(Counter graph) {
    super(graph);
  }

  /** the node's index */
  public int a_4() {
    return getIndex();
  }

  /** the graph of the node */
  public CompactionGraph a_5() {
    return (CompactionGraph) getGraph();
  }

  /** the first outgoing edge, or null */
  public e c_3() {
    return (e) CompactionGraph.nextEdge(this, null, true);
  }

  /** the first incoming edge, or null */
  public e d_3() {
    return (e) CompactionGraph.nextEdge(this, null, false);
  }

  /** sorts the outgoing edges */
  public void b(Comparator c) {
    CompactionGraph.sortEdges(this, true, c);
  }

  /** sorts the incoming edges */
  public void a(Comparator c) {
    CompactionGraph.sortEdges(this, false, c);
  }

  /** all edges at the node */
  public EdgeCursor b_6() {
    return edges();
  }
}
