/*
 * Pairs an edge with an integer index as a value key: equals and hashCode use both, and a null
 * edge equals only another null edge.
 */
package app.router.polyline;

import app.lookup.Edge;

class EdgeKey {
    private Edge edge;
    private int index;

    private EdgeKey(Edge edge, int index) {
        this.edge = edge;
        this.index = index;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        EdgeKey edgeKey = (EdgeKey)other;
        if (this.index != edgeKey.index) {
            return false;
        }
        return !(this.edge != null ? !this.edge.equals(edgeKey.edge) : edgeKey.edge != null);
    }

    public int hashCode() {
        int result = this.edge != null ? this.edge.hashCode() : 0;
        // Example: an edge hash of 10 and an index of 2 give 312.
        return 31 * result + this.index;
    }

    public static EdgeKey of(Edge edge, int index) {
        return new EdgeKey(edge, index);
    }

    EdgeKey(Edge edge, int index, Marker marker) {
        this(edge, index);
    }

    static Edge getEdge(EdgeKey key) {
        return key.edge;
    }

    static int getIndex(EdgeKey key) {
        return key.index;
    }

    /**
     * Changing the index changes equals and hashCode, so a key must not be changed while it is in
     * a hash-based collection. The new index is returned.
     */
    static int setIndex(EdgeKey key, int index) {
        key.index = index;
        return index;
    }
}
