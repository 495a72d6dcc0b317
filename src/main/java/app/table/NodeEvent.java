package app.table;

import app.lookup.Counter;
import app.lookup.GraphNode;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub about a node in one of the hub's graphs; each kind of change is a subclass.
 */
public abstract class NodeEvent extends EventObject {

    private final Counter graph;
    private final GraphNode node;

    NodeEvent( final EventHub hub, final Counter graph, final GraphNode node ) {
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
