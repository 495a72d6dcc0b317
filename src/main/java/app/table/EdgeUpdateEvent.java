package app.table;

import app.lookup.Edge;
import app.lookup.Counter;

/**
 * Tells the sink of an EventHub that an edge changed in one of the hub's graphs.
 */
public class EdgeUpdateEvent extends EdgeEvent {

    EdgeUpdateEvent( final EventHub hub, final Counter graph, final Edge edge ) {
      super(hub, graph, edge);
    }
}
