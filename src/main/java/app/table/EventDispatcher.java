/*
 * Turns graph events from registered sources into typed event objects and hands them to a sink.
 * onGraphEvent drops everything while disabled or when the source is neither the hub's root view
 * nor a key in the hub's registry. It then maps the event's kind code to an event class built from
 * the hub, the source and the event data. The dispatch overloads and notifyChange send synthetic
 * update events through the same method, so the same enabled and registration checks apply to
 * them.
 */
package app.table;

import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphEvent;
import app.lookup.GraphListener;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;

final class EventDispatcher implements GraphListener
{
    private final EventHub hub;
    private final EventSink sink;
    /**
     * Starts true; while false, onGraphEvent ignores every event, including the synthetic ones
     * from dispatch and notifyChange.
     */
    private boolean enabled;
    
    EventDispatcher(final EventHub hub, final EventSink sink) {
        this.hub = hub;
        this.sink = sink;
        this.enabled = true;
    }
    
    public void onGraphEvent(final GraphEvent graphEvent) {
        // Read once, so the whole switch sees a single value even if the static flag changes
        // during delivery.
        final boolean skipRest = Realizer.skipRest;
        if (this.enabled) {
            // Root view is matched by identity, other sources by registry lookup; an unknown
            // source produces no event at all.
            if (!this.isRegistered(graphEvent.getSource())) {
                return;
            }
            // a case only falls through into the next while skipRest is set
            switch (graphEvent.getKind()) {
                // Kinds 0, 3 and 6 cast the data to GraphNode, kinds 1, 5, 7 and 9 cast it to
                // Edge, and kinds 10 and 11 cast it to Change, so data of another type for that
                // kind throws ClassCastException.
                case 0:
                    this.sink.accept(new NodeCreateEvent(this.hub, graphEvent.getSource(), (GraphNode)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 3:
                    this.sink.accept(new NodeUpdateEvent(this.hub, graphEvent.getSource(), (GraphNode)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 1:
                    this.sink.accept(new EdgeCreateEvent(this.hub, graphEvent.getSource(), (Edge)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 5:
                    this.sink.accept(new EdgeRemoveEvent(this.hub, graphEvent.getSource(), (Edge)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 6:
                    this.sink.accept(new NodeRemoveEvent(this.hub, graphEvent.getSource(), (GraphNode)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 7:
                    this.sink.accept(new EdgeUpdateEvent(this.hub, graphEvent.getSource(), (Edge)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 9:
                    this.sink.accept(new EdgeLabelEvent(this.hub, graphEvent.getSource(), (Edge)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 10:
                    this.sink.accept(new ChangeEvent(this.hub, graphEvent.getSource(), (Change)graphEvent.getData()));
                    if (!skipRest) {
                        return;
                    }
                case 11:
                    // Kind 11 also yields a NodeUpdateEvent like kind 3, but this one is built
                    // from a Change rather than a node.
                    this.sink.accept(new NodeUpdateEvent(this.hub, graphEvent.getSource(), (Change)graphEvent.getData()));
                    return;
                // Codes with no case, such as 2, 4 or 8, produce nothing.
                default:
                    return;
            }
        }
    }
    
    /**
     * Tells the sink that each node of the cursor changed (kind 3).
     */
    void dispatch(final Document document, final NodeCursor nodes) {
        // toFirst rewinds the cursor, so every call covers the whole cursor even if it was already
        // advanced.
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            this.onGraphEvent(new GraphEvent(document, 3, nodes.node()));
        }
    }

    /**
     * Tells the sink that each edge of the cursor changed (kind 7).
     */
    void dispatch(final Document document, final EdgeCursor edges) {
        for (edges.toFirst(); edges.ok(); edges.next()) {
            this.onGraphEvent(new GraphEvent(document, 7, edges.edge()));
        }
    }

    /**
     * Tells the sink that every node and edge of the document changed.
     */
    void notifyChange(final Document document) {
        // Nodes go first, so the sink receives every node update before any edge update.
        dispatch(document, document.nodeCursor());
        dispatch(document, document.edgeCursor());
    }

    boolean isEnabled() {
        return this.enabled;
    }
    
    void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    private boolean isRegistered(final Counter counter) {
        return counter == this.hub.rootView || this.hub.registry.containsKey(counter);
    }
}
