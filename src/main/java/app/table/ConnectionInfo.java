package app.table;

/**
 * Holds an edge's source and target together with its reversed and selected flags.
 */
final class ConnectionInfo {
    ConnectionSource sourceNode;
    ConnectionTarget targetNode;
    boolean reversed;
    boolean selected;

    ConnectionInfo(ConnectionSource s, ConnectionTarget t, boolean r, boolean sel) {
        this.sourceNode = s;
        this.targetNode = t;
        this.reversed = r;
        this.selected = sel;
    }
}
