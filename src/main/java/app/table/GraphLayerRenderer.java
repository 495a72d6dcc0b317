/*
 * Paints a document's nodes and edges that touch a widened clip area, optionally grouped by
 * nesting layer. paint and paintSelection grow the clip, or the document bounding box when there
 * is no clip, by clipMargin on every side, then call paintLayers, which reads items from the
 * node-layer handle for normal painting and the edge-layer handle for selection. When the node
 * layer is active, items go to a layer-aware painter and the startLayer and endLayer hooks bracket
 * each run of consecutive items sharing a layer; otherwise a flat painter gets layer -1. Setting
 * user data makes every item paint inside a synchronized block on that object. paint can also fill
 * an overlay path sink with visible edges and publish it through a rendering hint that overlayFor
 * reads back.
 */
package app.table;

import app.graph.view.GroupingManager;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class GraphLayerRenderer implements PortPair {
    /**
     * Both flag sets are built with this renderer and double as the IteratorSource handles that
     * supply the items to paint.
     */
    private final FlagSet nodeLayer;
    private final FlagSet edgeLayer;
    /**
     * Defaults to 10; added on every side of the clip before painting and again around the overlay
     * region.
     */
    private int clipMargin;
    /**
     * When non-null, paint refills it with the visible edges before painting any item.
     */
    private PathSink overlay;
    /**
     * When non-null, paintLayers paints every item while holding this object's monitor.
     */
    private Object userData;

    public GraphLayerRenderer() {
        this.clipMargin = 10;
        this.nodeLayer = new FlagSet(this);
        this.edgeLayer = new FlagSet(this);
    }

    @Override
    public IteratorSource getSourceHandle() {
        return this.nodeLayer;
    }

    @Override
    public IteratorSource getTargetHandle() {
        return this.edgeLayer;
    }

    public boolean isNodeLayerActive() {
        return this.nodeLayer.isActive();
    }

    @Override
    public void setLayersActive(final boolean active) {
        this.nodeLayer.setActive(active);
        this.edgeLayer.setActive(active);
    }

    public void setNodeLayerEnabled(final boolean painted) {
        this.nodeLayer.setEnabled(painted);
    }

    public boolean isNodeLayerPainted() {
        return this.nodeLayer.isPainted();
    }

    public PathSink getOverlay() {
        return this.overlay;
    }

    public void setOverlay(PathSink overlay) {
        this.overlay = overlay;
    }

    public void setLayersPainted(final boolean painted) {
        this.nodeLayer.setPainted(painted);
        this.edgeLayer.setPainted(painted);
    }

    public boolean isNodeLayerSelected() {
        return this.nodeLayer.isSelected();
    }

    public void setLayersSelected(final boolean enabled) {
        this.nodeLayer.setVisible(enabled);
        this.edgeLayer.setVisible(enabled);
    }

    public boolean isNodeLayerHighlighted() {
        return this.nodeLayer.isHighlighted();
    }

    public void setClipMargin(final int margin) {
        this.clipMargin = margin;
    }

    public int getClipMargin() {
        return this.clipMargin;
    }

    public void setEdgeLayerEnabled(final boolean painted) {
        this.edgeLayer.setEnabled(painted);
    }

    public boolean isEdgeLayerPainted() {
        return this.edgeLayer.isPainted();
    }

    public void paint(final Graphics2D graphics2D, final Document graph2D) {
        Object previousHint = null;
        Rectangle rectangle = graphics2D.getClipBounds();
        // No clip set means the document's full bounding box is used instead.
        if (rectangle == null) {
            rectangle = graph2D.getBoundingBox();
        }
        // Widening keeps items whose edges just touch the clip from being culled; with margin 10 a
        // clip of (0, 0, 100, 50) becomes (-10, -10, 120, 70).
        rectangle.x -= this.clipMargin;
        rectangle.y -= this.clipMargin;
        rectangle.width += 2 * this.clipMargin;
        rectangle.height += 2 * this.clipMargin;
        final PathSink overlay = this.overlay;
        if (overlay != null) {
            this.updateOverlay(overlay, graph2D, rectangle);
            // The previous hint is saved and put back after painting so the overlay hint does not
            // stay on the Graphics2D for later painting.
            previousHint = graphics2D.getRenderingHint(OverlayHints.OVERLAY_KEY);
            graphics2D.setRenderingHint(OverlayHints.OVERLAY_KEY, OverlayHints.overlayHint(graph2D, overlay));
        }
        this.paintLayers(graph2D, graphics2D, rectangle, false);
        if (overlay != null) {
            graphics2D.setRenderingHint(OverlayHints.OVERLAY_KEY, previousHint);
        }
    }

    /**
     * flag true means selection painting, which picks the edge-layer handle and the selection
     * painters.
     */
    private void paintLayers(final Document graph2D, final Graphics2D g, final Rectangle bounds, final boolean flag) {
        final boolean skipRest = Realizer.skipRest;
        final IteratorSource iteratorSource = flag ? this.getTargetHandle() : this.getSourceHandle();
        // Layered branch: start and end hooks run around runs of items that share a layer.
        if (this.isNodeLayerActive()) {
            ItemPainter itemPainter;
            choosePainter: {
                if (flag) {
                    itemPainter = new SelectionLayerPainter(this, null);
                    if (!skipRest) {
                        break choosePainter;
                    }
                }
                itemPainter = new LayerPainter(this, null);
            }
            // Without user data, items are painted without any synchronization.
            if (!this.hasUserData()) {
                // Layer of the last painted item; -1 means no layer is open yet, so no endLayer is
                // owed.
                int n = -1;
                final Iterator it = iteratorSource.iterator(graph2D, 3);
                while (true) {
                    int state;
                    if (it.hasNext()) {
                        final Object next = it.next();
                        state = next instanceof Edge ? 1 : 0;
                        if (!skipRest) {
                            if (state != 0) {
                                final Edge edge = (Edge) next;
                                final Curve edgeRealizer = graph2D.getEdgeRealizer(edge);
                                // Items outside the widened bounds are skipped before their layer
                                // is computed.
                                if (!this.isEdgeVisible(edgeRealizer, bounds)) {
                                    continue;
                                }
                                final int layer = this.getLayer(graph2D, edge);
                                // Only a change of layer closes and opens a run, so layers 0, 0,
                                // 1, 0 give start 0, end 0, start 1, end 1, start 0, end 0.
                                if (layer != n) {
                                    if (n > -1) {
                                        this.endLayer(g, n, flag);
                                    }
                                    this.startLayer(g, layer, flag);
                                }
                                itemPainter.paint(g, layer, edgeRealizer);
                                n = layer;
                                if (!skipRest) {
                                    continue;
                                }
                            }
                            // Items that are neither edges nor nodes are passed over silently.
                            if (!(next instanceof GraphNode)) {
                                continue;
                            }
                            final GraphNode graphNode = (GraphNode) next;
                            final Realizer realizer = graph2D.getRealizer(graphNode);
                            if (!this.isNodeVisible(realizer, bounds)) {
                                continue;
                            }
                            final int layer2 = this.getLayer(graph2D, graphNode);
                            if (layer2 != n) {
                                if (n > -1) {
                                    this.endLayer(g, n, flag);
                                }
                                this.startLayer(g, layer2, flag);
                            }
                            itemPainter.paint(g, layer2, realizer);
                            n = layer2;
                            if (!skipRest) {
                                continue;
                            }
                            state = n;
                        }
                    } else {
                        // Iterator exhausted: the last layer, if any item was painted, still needs
                        // its endLayer call.
                        state = n;
                    }
                    if (state > -1) {
                        this.endLayer(g, n, flag);
                        if (skipRest) {
                            break;
                        }
                    }
                    return;
                }
            }
            // With user data set, each item is checked and painted while holding the lock lockFor
            // returns.
            int n = -1;
            final Iterator it = iteratorSource.iterator(graph2D, 3);
            int state;
            while (true) {
                if (!it.hasNext()) {
                    state = n;
                    break;
                }
                final Object next = it.next();
                state = next instanceof Edge ? 1 : 0;
                if (skipRest) {
                    break;
                }
                if (state != 0) {
                    final Edge edge = (Edge) next;
                    final Curve edgeRealizer = graph2D.getEdgeRealizer(edge);
                    synchronized (this.lockFor(edge)) {
                        if (this.isEdgeVisible(edgeRealizer, bounds)) {
                            final int layer = this.getLayer(graph2D, edge);
                            if (layer != n) {
                                if (n > -1) {
                                    this.endLayer(g, n, flag);
                                }
                                this.startLayer(g, layer, flag);
                            }
                            itemPainter.paint(g, layer, edgeRealizer);
                            n = layer;
                        }
                        continue;
                    }
                }
                if (next instanceof GraphNode) {
                    final GraphNode graphNode = (GraphNode) next;
                    final Realizer realizer = graph2D.getRealizer(graphNode);
                    synchronized (this.lockFor(graphNode)) {
                        if (this.isNodeVisible(realizer, bounds)) {
                            final int layer = this.getLayer(graph2D, graphNode);
                            if (layer != n) {
                                if (n > -1) {
                                    this.endLayer(g, n, flag);
                                }
                                this.startLayer(g, layer, flag);
                            }
                            itemPainter.paint(g, layer, realizer);
                            n = layer;
                        }
                    }
                }
            }
            // Closes the final run; nothing is closed when no item was visible.
            if (state > -1) {
                this.endLayer(g, n, flag);
            }
            return;
        }
        // Flat branch: every item is painted with layer -1 and the start and end hooks are never
        // called.
        ItemPainter itemPainter;
        choosePainter: {
            if (flag) {
                itemPainter = new SelectionFlatPainter(this, null);
                if (!skipRest) {
                    break choosePainter;
                }
            }
            itemPainter = new FlatPainter(this);
        }
        if (!this.hasUserData()) {
            final Iterator it = iteratorSource.iterator(graph2D, 3);
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                final Object next = it.next();
                if (next instanceof Edge) {
                    final Curve edgeRealizer = graph2D.getEdgeRealizer((Edge) next);
                    if (!this.isEdgeVisible(edgeRealizer, bounds)) {
                        continue;
                    }
                    itemPainter.paint(g, -1, edgeRealizer);
                    if (!skipRest) {
                        continue;
                    }
                }
                if (next instanceof GraphNode) {
                    final Realizer realizer = graph2D.getRealizer((GraphNode) next);
                    if (this.isNodeVisible(realizer, bounds)) {
                        itemPainter.paint(g, -1, realizer);
                        if (skipRest) {
                            break;
                        }
                    }
                }
            }
        }
        // Same flat painting, but each item holds the user-data lock while it is tested and
        // painted.
        final Iterator it = iteratorSource.iterator(graph2D, 3);
        while (it.hasNext()) {
            final Object next = it.next();
            if (next instanceof Edge) {
                final Edge edge = (Edge) next;
                final Curve edgeRealizer = graph2D.getEdgeRealizer(edge);
                synchronized (this.lockFor(edge)) {
                    if (this.isEdgeVisible(edgeRealizer, bounds)) {
                        itemPainter.paint(g, -1, edgeRealizer);
                    }
                    continue;
                }
            }
            if (next instanceof GraphNode) {
                final GraphNode graphNode = (GraphNode) next;
                final Realizer realizer = graph2D.getRealizer(graphNode);
                synchronized (this.lockFor(graphNode)) {
                    if (this.isNodeVisible(realizer, bounds)) {
                        itemPainter.paint(g, -1, realizer);
                    }
                }
            }
        }
    }

    /**
     * Empty by default; paintLayers calls it when a run of items with layer n begins, passing the
     * selection flag.
     */
    protected void startLayer(final Graphics2D graphics2D, final int n, final boolean b) {
    }

    /**
     * Empty by default; called once a run of layer n ends, including after the last item.
     */
    protected void endLayer(final Graphics2D graphics2D, final int n, final boolean b) {
    }

    /**
     * The in-layer variants here ignore the layer and forward to the plain paint or draw methods.
     */
    protected void paintNodeInLayer(final Graphics2D g, final int n, final Realizer r) {
        this.paintNode(g, r);
    }

    protected void drawNodeInLayer(final Graphics2D g, final int n, final Realizer r) {
        this.drawNode(g, r);
    }

    protected void drawEdgeInLayer(final Graphics2D g, final int n, final Curve c) {
        this.drawEdge(g, c);
    }

    protected void paintEdgeInLayer(final Graphics2D g, final int n, final Curve c) {
        this.paintEdgeItem(g, c);
    }

    /**
     * An edge sits in the deeper of its end nodes' layers, so endpoints at layers 1 and 3 put it
     * in layer 3.
     */
    protected int getLayer(final Document graph2D, final Edge edge) {
        return Math.max(this.getLayer(graph2D, edge.getSource()), this.getLayer(graph2D, edge.getTarget()));
    }

    /**
     * Without a grouping manager every node is layer 0. With one, a node whose parent has a
     * different group id is 0 at once, while a node with no parent is 1: the loop counts it, then
     * stops on the null parent.
     */
    protected int getLayer(final Document graph2D, GraphNode owner) {
        final boolean skipRest = Realizer.skipRest;
        final GroupingManager updateHandler = graph2D.getUpdateHandler();
        int n = 0;
        if (updateHandler != null) {
            // counts the ancestors until the parent belongs to another group
            while (owner != null) {
                final GraphNode parent = updateHandler.parentOf(owner);
                if (parent != null && parent.getGroupId() != owner.getGroupId()) {
                    return n;
                }
                owner = parent;
                ++n;
                if (skipRest) {
                    break;
                }
            }
            return n;
        }
        return n;
    }

    protected void updateOverlay(final PathSink pathSink, final Document graph2D, final Rectangle2D rectangle2D) {
        final boolean skipRest = Realizer.skipRest;
        // The sink is cleared and given a new region before edges are written, so it never keeps
        // edges from an earlier paint.
        pathSink.reset();
        // The region widens the bounds once more; from paint the bounds are already widened, so
        // margin 10 and clip x 0 give a region starting at -20.
        pathSink.setRegion(rectangle2D.getMinX() - this.clipMargin, rectangle2D.getMinY() - this.clipMargin, rectangle2D.getMaxX() + this.clipMargin, rectangle2D.getMaxY() + this.clipMargin);
        // Edges are only written when the sink reports a non-zero size after reset and setRegion.
        if (pathSink.size() != 0) {
            final EdgeCursor edgeCursor = graph2D.getEdgeCursor();
            do {
                if (!edgeCursor.valid()) {
                    return;
                }
                final Curve edgeRealizer = graph2D.getEdgeRealizer(edgeCursor.edge());
                if (this.isEdgeVisible(edgeRealizer, rectangle2D)) {
                    edgeRealizer.writeTo(pathSink);
                }
                edgeCursor.next();
            } while (!skipRest);
        }
    }

    /**
     * Returns the overlay only while paint has its hint on this Graphics2D and the hint's handle
     * targets the curve's owner; a null curve or ownerless curve gets null.
     */
    public static PathSink overlayFor(final Curve curve, final Graphics2D graphics2D) {
        if (curve != null && curve.getOwner() != null) {
            final OverlayHandle overlayHandle = (OverlayHandle)graphics2D.getRenderingHint(OverlayHints.OVERLAY_KEY);
            if (overlayHandle != null && overlayHandle.getTarget() == curve.getOwner()) {
                return overlayHandle.getOverlay();
            }
        }
        return null;
    }

    public void setEdgeLayerSelected(final boolean enabled) {
        this.edgeLayer.setSelected(enabled);
    }

    public boolean isEdgeLayerSelected() {
        return this.edgeLayer.isVisible();
    }

    /**
     * Width and height are set to -1 first, so a realizer that writes no bounds leaves an empty
     * rectangle, and Rectangle2D.intersects is false for empty rectangles.
     */
    protected boolean isNodeVisible(final Realizer realizer, final Rectangle2D rectangle2D) {
        final Rectangle2D.Double bounds = ScratchBounds.get().bounds;
        bounds.height = -1.0;
        bounds.width = -1.0;
        realizer.boundsInto(bounds);
        return bounds.intersects(rectangle2D.getX(), rectangle2D.getY(), rectangle2D.getWidth(), rectangle2D.getHeight());
    }

    protected boolean isEdgeVisible(final Curve curve, final Rectangle2D rectangle2D) {
        return curve.intersects(rectangle2D);
    }

    /**
     * Same widening as paint, but no overlay is filled or published.
     */
    public void paintSelection(final Graphics2D graphics2D, final Document graph2D) {
        Rectangle rectangle = graphics2D.getClipBounds();
        if (rectangle == null) {
            rectangle = graph2D.getBoundingBox();
        }
        rectangle.x -= this.clipMargin;
        rectangle.y -= this.clipMargin;
        rectangle.width += 2 * this.clipMargin;
        rectangle.height += 2 * this.clipMargin;
        this.paintLayers(graph2D, graphics2D, rectangle, true);
    }

    protected void paintNode(final Graphics2D g, final Realizer obj) {
        obj.paint(g);
    }

    protected void paintEdgeItem(final Graphics2D g, final Curve curve) {
        curve.paint(g);
    }

    protected void drawNode(final Graphics2D g, final Realizer realizer) {
        realizer.draw(g);
    }

    protected void drawEdge(final Graphics2D g, final Curve c) {
        c.draw(g);
    }

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(final Object userData) {
        this.userData = userData;
    }

    /**
     * Chooses between the unsynchronized and the locked loops in paintLayers.
     */
    protected boolean hasUserData() {
        return this.getUserData() != null;
    }

    // the user data, when set, is the shared lock while painting
    protected Object lockFor(final Edge edge) {
        final Object userData = this.getUserData();
        return (userData == null) ? edge : userData;
    }

    /**
     * Same rule as the edge version: the user data, when set, replaces the node itself as the
     * monitor.
     */
    protected Object lockFor(final GraphNode node) {
        final Object userData = this.getUserData();
        return (userData == null) ? node : userData;
    }
}
