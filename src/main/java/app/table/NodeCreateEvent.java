package app.table;

import app.lookup.GraphNode;
import app.lookup.Counter;

/**
 * Tells the sink of an EventHub that a node was created in one of the hub's graphs.
 */
public class NodeCreateEvent extends NodeEvent {

    NodeCreateEvent( final EventHub hub, final Counter graph, final GraphNode node ) {
      super(hub, graph, node);
    }
}
