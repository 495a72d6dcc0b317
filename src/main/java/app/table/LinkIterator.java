/*
 * Walks the edges of one node for a LinkManager, handing edges to processEdge, and stops as soon
 * as the manager has pending work.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;

final class LinkIterator implements Step {
    private final LinkManager manager;
    private final EdgeCursor cursor;

    LinkIterator(LinkManager manager, GraphNode node) {
        this.manager = manager;

        cursor = node.edges();
        cursor.toFirst();
    }

    public boolean hasNext() {
        for (; cursor.ok(); ) {
            // stop as soon as the manager has pending work
            if (!manager.pending.isEmpty()) {
                break;
            }
            Edge e = cursor.edge();
            // Only edges whose target is not yet visited, or which are marked, are processed.
            if (!manager.visited.get(e.target().index()) || e.isMarked()) {
                manager.processEdge(e);
            }

            cursor.next();
        }

        return !cursor.ok();
    }
}
