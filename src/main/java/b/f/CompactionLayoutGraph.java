package b.f;

import app.lookup.CompactionNodeCursor;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.CompactionGraph;
import app.lookup.CompactionNodeMap;
import b.c.CompactionEdgeCursor;
import b.c.CompactionEdgeMap;
import layout.core.LayoutGraph;

import java.util.Comparator;

/**
 * The layout graph for the layer compaction. Its nodes are b.c.CompactionNode and its
 * edges b.c.CompactionEdge.
 */
public class CompactionLayoutGraph extends LayoutGraph implements CompactionGraph {

  public b.c.CompactionNode createNode() {
    return new b.c.CompactionNode(this);
  }

  public Edge createEdge(GraphNode v, Edge e1, GraphNode w, Edge e2, int d1, int d2) {
    return new b.c.CompactionEdge(this, v, e1, w, e2, d1, d2);
  }

  /** registers the provider under the key; null removes the key */
  public void setDataProvider(Object key, DataProvider provider) {
    if (provider == null) {
      removeDataProvider(key);
    } else {
      addDataProvider(key, provider);
    }
  }

  /** a new node map */
  public CompactionNodeMap createNodeMap() {
    return new Map();
  }

  /** a new edge map */
  public CompactionEdgeMap createEdgeMap() {
    return new Map();
  }

  /** disposes a node map; a hash map holds nothing the graph must free */
  public void disposeNodeMap(CompactionNodeMap map) {
  }

  /** disposes an edge map */
  public void disposeEdgeMap(CompactionEdgeMap map) {
  }

  public CompactionNodeCursor compactionNodes() {
    return new CompactionNodeCursor(nodeList().toArray());
  }

  public CompactionEdgeCursor compactionEdges() {
    EdgeCursor c = edgeCursor();
    Object[] edges = new Object[c.size()];
    for (int i = 0; c.ok(); c.next()) {
      edges[i++] = c.edge();
    }
    return new CompactionEdgeCursor(edges);
  }

  public b.c.CompactionNode[] nodeArray() {
    return (b.c.CompactionNode[]) nodeList().toArray(new b.c.CompactionNode[0]);
  }

  /** sets the size of the node */
  public void setNodeSize(b.c.CompactionNode v, double width, double height) {
    nodeBounds(v).setSize(width, height);
  }

  /** sorts the nodes */
  public void sortNodes(Comparator c) {
    CompactionGraph.sortNodes(this, c);
  }

  /** a hash map of the graph, usable for nodes and edges */
  private static final class Map extends FlagMap implements CompactionNodeMap, CompactionEdgeMap {
  }
}
