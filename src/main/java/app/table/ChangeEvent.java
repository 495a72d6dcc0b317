package app.table;

import app.lookup.Change;
import app.lookup.Counter;
import java.util.EventObject;

/**
 * Tells the sink of an EventHub that a set of nodes changed in one of the hub's graphs.
 */
public class ChangeEvent extends EventObject {

    private final Counter graph;
    private final Change nodes;

    ChangeEvent( final EventHub hub, final Counter graph, final Change nodes ) {
      super(hub);
      this.graph = graph;
      this.nodes = nodes;
    }

    public Counter getGraph() {
      return graph;
    }

    public Change getNodes() {
      return nodes;
    }
}
