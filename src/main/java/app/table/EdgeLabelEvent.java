package app.table;

import app.lookup.Edge;
import app.lookup.Counter;

/**
 * Tells the sink of an EventHub that the labels of an edge changed in one of the hub's graphs.
 */
public class EdgeLabelEvent extends EdgeEvent {

    EdgeLabelEvent( final EventHub hub, final Counter graph, final Edge edge ) {
      super(hub, graph, edge);
    }
}
