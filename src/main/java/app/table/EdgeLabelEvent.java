package app.table;

import app.lookup.Edge;
import app.lookup.Counter;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub that the labels of an edge changed in one of the hub's graphs.
 */
public class EdgeLabelEvent extends EventObject {

    private final Counter graph;
    private final Edge edge;

    EdgeLabelEvent( final EventHub hub, final Counter graph, final Edge edge ) {
      super(hub);
      this.graph = graph;
      this.edge = edge;
    }

    public Counter getGraph() {
      return graph;
    }

    public Edge getEdge() {
      return edge;
    }
}
