package app.table;

import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.util.GraphFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes nodes and edges with the graph's own create methods.
 */
class DefaultGraphFactory implements GraphFactory {

    public GraphNode createNode( final Counter graph, final GraphNode orig ) {
      return graph.createNode();
    }

    public Edge createEdge( final Counter graph, final GraphNode source, final GraphNode target, final Edge orig ) {
      return graph.createEdge(source, target);
    }

    /**
     * A new empty graph.
     */
    public Counter getGraph() {
      return new Counter();
    }

    public void copyGraph( final Counter source, final Counter target ) {
      copyGraphWithMaps(source, target, new HashMap(), new HashMap());
    }

    /**
     * Copies every node and edge of source into target, filling the maps from originals to copies.
     */
    public void copyGraphWithMaps( final Counter source, final Counter target, final Map nodeMap, final Map edgeMap ) {
      for ( final NodeCursor nc = source.nodeCursor(); nc.ok(); nc.next() ) {
        nodeMap.put(nc.node(), createNode(target, nc.node()));
      }
      for ( final EdgeCursor ec = source.edgeCursor(); ec.ok(); ec.next() ) {
        final Edge e = ec.edge();
        edgeMap.put(e, createEdge(target, (GraphNode) nodeMap.get(e.source()), (GraphNode) nodeMap.get(e.target()), e));
      }
    }
}
