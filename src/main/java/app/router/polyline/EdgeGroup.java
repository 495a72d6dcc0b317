package app.router.polyline;

import app.lookup.GraphNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Edges that share a group id at one node. Equal groups have the same node, id and direction.
 * The entries routed by its edges so far are the candidates the next edge of the group may share.
 */
class EdgeGroup {
    private final GraphNode node;
    private final Object id;
    private final boolean reversed;
    private final List edges = new ArrayList();
    private final List candidates = new ArrayList();
    private final HashSet accepted = new HashSet();
    private boolean initialized;
    private double spacing;

    EdgeGroup(GraphNode node, Object id, boolean reversed) {
        this.node = node;
        this.id = id;
        this.reversed = reversed;
    }

    public boolean equals(Object other) {
        if (!(other instanceof EdgeGroup)) {
            return false;
        }
        EdgeGroup group = (EdgeGroup) other;
        return node == group.node && reversed == group.reversed && id.equals(group.id);
    }

    public int hashCode() {
        return 31 * node.hashCode() + id.hashCode() + (reversed ? 1 : 0);
    }

    void add(PenaltyContext entry) {
        candidates.add(entry);
        accepted.add(entry);
    }

    void remove(PenaltyContext entry) {
        candidates.remove(entry);
        accepted.remove(entry);
    }

    static List getEdges(EdgeGroup group) {
        return group.edges;
    }

    static boolean isInitialized(EdgeGroup group) {
        return group.initialized;
    }

    static void setInitialized(EdgeGroup group, boolean initialized) {
        group.initialized = initialized;
    }

    static void setSpacing(EdgeGroup group, double spacing) {
        group.spacing = spacing;
    }

    static List getCandidates(EdgeGroup group) {
        return group.candidates;
    }

    static Collection getAccepted(EdgeGroup group) {
        return group.accepted;
    }
}
