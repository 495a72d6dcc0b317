package app.table;

import app.lookup.GraphNode;
import app.lookup.Counter;

/**
 * Tells the sink of an EventHub that a node was removed in one of the hub's graphs.
 */
public class NodeRemoveEvent extends NodeEvent {

    NodeRemoveEvent( final EventHub hub, final Counter graph, final GraphNode node ) {
      super(hub, graph, node);
    }
}
