package app.table;

import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub that one node or a set of nodes changed in one of the hub's graphs.
 */
public class NodeUpdateEvent extends EventObject {

    private final Counter graph;
    private final Change nodes;

    NodeUpdateEvent( final EventHub hub, final Counter graph, final GraphNode node ) {
      this(hub, graph, new Change(node));
    }

    NodeUpdateEvent( final EventHub hub, final Counter graph, final Change nodes ) {
      super(hub);
      this.graph = graph;
      this.nodes = nodes;
    }

    public Counter getGraph() {
      return graph;
    }

    public NodeCursor getNodes() {
      return nodes.build();
    }
}
