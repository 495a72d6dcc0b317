package app.router.hierarchy;

import app.lookup.GraphNode;

import java.util.Map;
import java.util.Set;

/**
 * The grouping hierarchy of a layout graph: the group nodes and the parent of each node. Top-level
 * nodes have the root, null, as their parent.
 */
public class Graph {
    private final Map parents;
    private final Set groups;

    public Graph(Map parents, Set groups) {
        this.parents = parents;
        this.groups = groups;
    }

    public boolean isGroup(GraphNode node) {
        return groups.contains(node);
    }

    public GraphNode getRoot() {
        return null;
    }

    public GraphNode getParent(GraphNode node) {
        return (GraphNode) parents.get(node);
    }
}
