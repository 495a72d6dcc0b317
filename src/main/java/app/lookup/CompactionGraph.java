package app.lookup;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The base graph for the layer compaction, with the orderings it needs: the
 * nodes of a graph and the edge lists at a node can be sorted.
 */
public interface CompactionGraph {

    /** the number of nodes */
    int nodeCount();

    /**
     * Sorts the nodes of the graph; each node's index follows its new place.
     */
    static void sortNodes( final Counter graph, final Comparator c ) {
      Collections.sort(graph.nodes, c);
      for ( int i = 0; i < graph.nodes.size(); i++ ) {
        ( (GraphNode) graph.nodes.get(i) ).index = i;
      }
    }

    /**
     * Sorts the outgoing (out true) or incoming edges at the node.
     */
    static void sortEdges( final GraphNode v, final boolean out, final Comparator c ) {
      final List list = out ? v.outList : v.inList;
      final Object[] edges = list.toArray();
      Arrays.sort(edges, c);
      list.clear();
      list.addAll(Arrays.asList(edges));
    }

    /**
     * The edge after e (or the first edge if e is null) in the outgoing (out true) or incoming
     * edges of v, or null.
     */
    static Edge nextEdge( final GraphNode v, final Edge e, final boolean out ) {
      final List list = out ? v.outList : v.inList;
      final int i = e == null ? 0 : list.indexOf(e) + 1;
      return ( e == null || i > 0 ) && i < list.size() ? (Edge) list.get(i) : null;
    }
}
