/*
 * Plain mutable holder that pairs a source and a target node with reversed and selected flags, all
 * filled once by the constructor.
 */
package app.table;

import app.lookup.GraphNode;

final class ConnectionInfo {
    GraphNode sourceNode;
    GraphNode targetNode;
    boolean reversed;
    boolean selected;

    ConnectionInfo(GraphNode s, GraphNode t, boolean r, boolean sel) {
        this.sourceNode = s;
        this.targetNode = t;
        this.reversed = r;
        this.selected = sel;
    }
}
