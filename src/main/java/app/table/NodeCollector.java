/*
 * Node consumer that appends every node passed to collect onto the list supplied at construction,
 * in arrival order, keeping duplicates.
 */
package app.table;

import app.graph.view.NodeConsumer;
import app.lookup.GraphNode;
import java.util.ArrayList;

class NodeCollector implements NodeConsumer {
    private final ArrayList nodes;
    private final ActionBinding owner;

    NodeCollector(ActionBinding owner, ArrayList nodes) {
        this.owner = owner;
        this.nodes = nodes;
    }

    public void collect(GraphNode n) {
        nodes.add(n);
    }
}
