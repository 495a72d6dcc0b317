package app.table;

import app.lookup.Counter;
import app.lookup.Edge;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub about an edge in one of the hub's graphs; each kind of change is a subclass.
 */
public abstract class EdgeEvent extends EventObject {

    private final Counter graph;
    private final Edge edge;

    EdgeEvent( final EventHub hub, final Counter graph, final Edge edge ) {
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
