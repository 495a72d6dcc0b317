package app.lookup;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The base graph with the orderings the layer compaction needs: it sorts the nodes and the
 * edge lists at a node.
 */
public abstract class N extends Counter {

    /** the number of nodes */
    public int d() {
      return nodeCount();
    }

    /**
     * Sorts the nodes of the graph; each node's index follows its new place.
     */
    public void a( final Comparator c ) {
      Collections.sort(nodes, c);
      for ( int i = 0; i < nodes.size(); i++ ) {
        ( (GraphNode) nodes.get(i) ).index = i;
      }
    }

    /**
     * Sorts the outgoing (out true) or incoming edges at the node.
     */
    public void sortEdges( final GraphNode v, final boolean out, final Comparator c ) {
      final List list = out ? v.outList : v.inList;
      final Object[] edges = list.toArray();
      Arrays.sort(edges, c);
      list.clear();
      list.addAll(Arrays.asList(edges));
    }

    /**
     * The edge after e in the outgoing (out true) or incoming edges of v, or null.
     */
    public Edge nextEdge( final GraphNode v, final Edge e, final boolean out ) {
      final List list = out ? v.outList : v.inList;
      final int i = list.indexOf(e) + 1;
      return i > 0 && i < list.size() ? (Edge) list.get(i) : null;
    }

    public Edge firstEdge( final GraphNode v, final boolean out ) {
      final List list = out ? v.outList : v.inList;
      return list.isEmpty() ? null : (Edge) list.get(0);
    }
}
