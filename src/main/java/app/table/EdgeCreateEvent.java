package app.table;

import app.lookup.Edge;
import app.lookup.Counter;

/**
 * Tells the sink of an EventHub that an edge was created in one of the hub's graphs.
 */
public class EdgeCreateEvent extends EdgeEvent {

    EdgeCreateEvent( final EventHub hub, final Counter graph, final Edge edge ) {
      super(hub, graph, edge);
    }
}
