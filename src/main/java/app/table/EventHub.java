package app.table;

import app.lookup.Counter;
import java.util.HashMap;
import java.util.Map;

/**
 * The graphs whose events an EventDispatcher passes on: the root view and the registered ones.
 */
public class EventHub {

    final Counter rootView;
    final Map registry = new HashMap();

    public EventHub( final Counter rootView ) {
      this.rootView = rootView;
    }

    public void register( final Counter graph ) {
      registry.put(graph, graph);
    }
}
