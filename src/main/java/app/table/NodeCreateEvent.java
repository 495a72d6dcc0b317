package app.table;

import app.lookup.GraphNode;
import app.lookup.Counter;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub that a node was created in one of the hub's graphs.
 */
public class NodeCreateEvent extends EventObject {

    private final Counter graph;
    private final GraphNode node;

    NodeCreateEvent( final EventHub hub, final Counter graph, final GraphNode node ) {
      super(hub);
      this.graph = graph;
      this.node = node;
    }

    public Counter getGraph() {
      return graph;
    }

    public GraphNode getNode() {
      return node;
    }
}
