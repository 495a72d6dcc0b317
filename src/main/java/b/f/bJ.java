package b.f;

import app.lookup.CompactionNodeCursor;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.CompactionGraph;
import app.lookup.CompactionNodeMap;
import b.c.t;
import b.c.w;
import layout.core.LayoutGraph;

import java.util.Comparator;

/**
 * The layout graph for the layer compaction. Its nodes are b.c.f and its
 * edges b.c.e.
 */
public class bJ extends LayoutGraph implements CompactionGraph {

  public GraphNode createNode() {
    return new b.c.f(this);
  }

  public Edge createEdge(GraphNode v, Edge e1, GraphNode w, Edge e2, int d1, int d2) {
    return new b.c.e(this, v, e1, w, e2, d1, d2);
  }

  /** the provider registered under the key, or null */
  public DataProvider a(Object key) {
    return getDataProvider(key);
  }

  /** registers the provider under the key; null removes the key */
  public void a(Object key, DataProvider provider) {
    if (provider == null) {
      removeDataProvider(key);
    } else {
      addDataProvider(key, provider);
    }
  }

  public void b_11(Object key) {
    removeDataProvider(key);
  }

  /** a new node map */
  public CompactionNodeMap a_24() {
    return new Map();
  }

  /** a new edge map */
  public w a_25() {
    return new Map();
  }

  /** disposes a node map; a hash map holds nothing the graph must free */
  public void a(CompactionNodeMap map) {
  }

  /** disposes an edge map */
  public void a(w map) {
  }

  public CompactionNodeCursor a_21() {
    return new CompactionNodeCursor(nodeList().toArray());
  }

  public t a_22() {
    EdgeCursor c = edgeCursor();
    Object[] edges = new Object[c.size()];
    for (int i = 0; c.ok(); c.next()) {
      edges[i++] = c.edge();
    }
    return new t(edges);
  }

  public b.c.f[] a_19() {
    return (b.c.f[]) nodeList().toArray(new b.c.f[0]);
  }

  /** creates a node */
  public b.c.f c() {
    return (b.c.f) createNode();
  }

  /** sets the size of the node */
  public void b(b.c.f v, double width, double height) {
    nodeBounds(v).setSize(width, height);
  }

  public void e(b.c.e edge) {
    removeEdge(edge);
  }

  public void h(b.c.f v) {
    removeNode(v);
  }

  public int d() {
    return nodeCount();
  }

  /** sorts the nodes */
  public void a(Comparator c) {
    CompactionGraph.sortNodes(this, c);
  }

  public int c_3() {
    return edgeCount();
  }

  /** a hash map of the graph, usable for nodes and edges */
  private static final class Map extends FlagMap implements CompactionNodeMap, w {
  }
}
