/*
 * Runs an animated change to a new layout through a LayoutAnimation delegate. Settings such as
 * animated, duration, root node, fitting, skipping and node or edge animation are stored in fields
 * and pushed to the delegate when set. initialize pushes them again to each new delegate, so they
 * survive restart. start queues the view, a GraphAnimationStep and this animation on a new
 * AnimationPlayer, while setProgress forwards to the delegate's interpolate. dispose restores and
 * drops the delegate, and computeBounds grows a rectangle over the new layout's nodes, labels,
 * edge ends and bends.
 */
package app.table;

import app.lookup.Counter;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.anim.Animations;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.GraphModel;
import app.layout.NodeBounds;
import app.layout.NodeLabel;
import app.geom.BoundingBox;
import app.geom.Coordinate;
import java.awt.geom.Rectangle2D;

public class LayoutAnimator implements Animation
{
    /**
     * Null until initialize and again after dispose; every method checks it, so settings can be
     * changed before any layout exists.
     */
    private LayoutAnimation delegate;
    /**
     * Starting value of duration for both constructors.
     */
    private static final long ANIMATION_LENGTH = 300L;
    private long duration;
    private static final boolean layoutAnimation = true;
    private boolean animated;
    private boolean nodesAnimated;
    private boolean edgesAnimated;
    private GraphNode rootNode;
    private static final boolean fitView = true;
    private boolean fitting;
    private boolean skipping;
    
    public LayoutAnimator() {
        this.duration = ANIMATION_LENGTH;
        this.animated = true;
        this.nodesAnimated = true;
        this.edgesAnimated = true;
    }
    
    /**
     * Same defaults as the no-argument form, then builds a delegate at once for this view and
     * layout data.
     */
    public LayoutAnimator(final GraphView graphView, final GraphModel layoutData) {
        this.duration = ANIMATION_LENGTH;
        this.animated = true;
        this.nodesAnimated = true;
        this.edgesAnimated = true;
        this.initialize(graphView, layoutData);
    }
    
    public boolean isAnimated() {
        return this.animated;
    }
    
    public void setAnimated(final boolean animated) {
        this.animated = animated;
        if (this.delegate != null) {
            this.delegate.setReady(animated);
        }
    }
    
    public long getDuration() {
        return this.duration;
    }
    
    public void setDuration(final long duration) {
        this.duration = duration;
        if (this.delegate != null) {
            this.delegate.setDuration(duration);
        }
    }
    
    public GraphNode getRootNode() {
        return this.rootNode;
    }
    
    public void setRootNode(final GraphNode rootNode) {
        this.rootNode = rootNode;
        if (this.delegate != null) {
            this.delegate.setFocusNode(rootNode);
        }
    }
    
    public boolean isFitting() {
        return this.fitting;
    }
    
    public void setFitting(final boolean fitting) {
        this.fitting = fitting;
        if (this.delegate != null) {
            this.delegate.setFitView(fitting);
        }
    }
    
    public void reset() {
        if (this.delegate != null) {
            this.delegate.initialize();
        }
    }
    
    /**
     * Mutates and returns the rectangle it is given. A negative width marks it empty, so the first
     * node's box replaces it: for (0, 0, -1, -1) and a first node at (10, 20, 30, 40) the result
     * starts as (10, 20, 30, 40).
     */
    protected Rectangle2D computeBounds(final Counter counter, final GraphModel layoutData, final Rectangle2D bounds) {
        final boolean skipRest = Realizer.skipRest;
        final NodeCursor nodeCursor = counter.nodeCursor();
        while (nodeCursor.valid()) {
            final NodeBounds nodeBounds = layoutData.getNodeBounds(nodeCursor.node());
            if (bounds.getWidth() < 0.0) {
                bounds.setFrame(nodeBounds.getX(), nodeBounds.getY(), nodeBounds.getWidth(), nodeBounds.getHeight());
            }
            // Adding both corners grows the rectangle to cover the whole node box.
            bounds.add(nodeBounds.getX(), nodeBounds.getY());
            bounds.add(nodeBounds.getX() + nodeBounds.getWidth(), nodeBounds.getY() + nodeBounds.getHeight());
            final NodeLabel[] nodeLabels = layoutData.getNodeLabels(nodeCursor.node());
            addNodeLabels: {
                if (nodeLabels != null && nodeLabels.length > 0) {
                    for (int i = 0; i < nodeLabels.length; ++i) {
                        // Each node label's box comes from its model, placed from its size, the
                        // node's bounds and its offset.
                        final BoundingBox box = nodeLabels[i].getModel().place(nodeLabels[i].getSize(), nodeBounds, nodeLabels[i].getOffset()).getBox();
                        bounds.add(box.x, box.y);
                        bounds.add(box.x + box.width, box.y + box.height);
                        if (skipRest) {
                            break addNodeLabels;
                        }
                    }
                }
                // Advancing only after the labels keeps all of a node's labels tied to that node.
                nodeCursor.next();
            }
            if (skipRest) {
                break;
            }
        }
        final EdgeCursor edgeCursor = counter.edgeCursor();
        while (edgeCursor.valid()) {
            final EdgeLabel[] edgeLabels = layoutData.getEdgeLabels(edgeCursor.edge());
            final EdgeLayout edgeLayout = layoutData.getEdgeLayout(edgeCursor.edge());
            // Edges without a layout add nothing, not even their end points.
            if (edgeLayout == null) {
                edgeCursor.next();
                continue;
            }
            final NodeBounds sourceBounds = layoutData.getNodeBounds(edgeCursor.edge().getSource());
            final NodeBounds targetBounds = layoutData.getNodeBounds(edgeCursor.edge().getTarget());
            // Edge ends are node centres plus the port offset, so a source at (0, 0, 20, 10) with
            // offset (5, 0) adds the point (15, 5).
            bounds.add(sourceBounds.getX() + sourceBounds.getWidth() * 0.5 + edgeLayout.getSourceOffset().x, sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + edgeLayout.getSourceOffset().y);
            if (skipRest) {
                return bounds;
            }
            bounds.add(targetBounds.getX() + targetBounds.getWidth() * 0.5 + edgeLayout.getTargetOffset().x, targetBounds.getY() + targetBounds.getHeight() * 0.5 + edgeLayout.getTargetOffset().y);
            // Bend points are added as they are, without any node offset.
            for (int j = 0; j < edgeLayout.bendCount(); ++j) {
                final Coordinate bend = edgeLayout.getPoint(j);
                bounds.add(bend.x, bend.y);
                if (skipRest) {
                    break;
                }
            }
            if (skipRest) {
                break;
            }
            addEdgeLabels: {
                if (edgeLabels != null && edgeLabels.length > 0) {
                    for (int k = 0; k < edgeLabels.length; ++k) {
                        // Edge labels are placed from the edge layout and both end nodes' bounds,
                        // so they need a non-null layout.
                        final BoundingBox box = edgeLabels[k].getModel().place(edgeLabels[k].getSize(), edgeLayout, sourceBounds, targetBounds, edgeLabels[k].getOffset()).getBox();
                        bounds.add(box.x, box.y);
                        bounds.add(box.x + box.width, box.y + box.height);
                        if (skipRest) {
                            break addEdgeLabels;
                        }
                    }
                }
                edgeCursor.next();
            }
            if (skipRest) {
                break;
            }
        }
        return bounds;
    }
    
    public void setProgress(final double progress) {
        if (this.delegate != null) {
            this.delegate.interpolate(progress);
        }
    }
    
    /**
     * Restores through the delegate, then drops it, so later setters, setProgress and start do
     * nothing until initialize or restart.
     */
    public void dispose() {
        if (this.delegate != null) {
            this.delegate.restore();
            this.delegate = null;
        }
    }
    
    /**
     * Does nothing without a delegate. When animated, a wrapped form of this animation is queued
     * instead of this animation itself.
     */
    public void start() {
        if (this.delegate != null) {
            final GraphView view = this.delegate.view;
            final Document graph2D = this.delegate.graph;
            final AnimationPlayer animationQueue = new AnimationPlayer();
            animationQueue.add(view);
            animationQueue.add(new GraphAnimationStep(this, graph2D));
            if (this.animated) {
                animationQueue.add(Animations.wrap(this));
                if (!Realizer.skipRest) {
                    return;
                }
            }
            animationQueue.add(this);
        }
    }
    
    /**
     * Builds a fresh delegate for the new layout data, discarding the old one, then queues it
     * through start.
     */
    public void restart(final GraphView graphView, final GraphModel layoutData) {
        this.initialize(graphView, layoutData);
        this.start();
    }
    
    /**
     * The delegate receives this animator and the current field values, so settings made earlier
     * apply to the new run.
     */
    protected void initialize(final GraphView graphView, final GraphModel layoutData) {
        (this.delegate = new LayoutAnimation(graphView, layoutData, this)).setFinished(this.isSkipping());
        this.delegate.setFocusNode(this.getRootNode());
        this.delegate.setReady(this.isAnimated());
        this.delegate.setDuration(this.getDuration());
        this.delegate.setFitView(this.isFitting());
        this.delegate.setNodesAnimated(this.isEdgesAnimated());
        this.delegate.setEdgesAnimated(this.isNodesAnimated());
    }
    
    public boolean isSkipping() {
        return this.skipping;
    }
    
    public void setSkipping(final boolean skipping) {
        this.skipping = skipping;
        if (this.delegate != null) {
            this.delegate.setFinished(skipping);
        }
    }
    
    public boolean isEdgesAnimated() {
        return this.edgesAnimated;
    }
    
    public void setEdgesAnimated(final boolean edgesAnimated) {
        this.edgesAnimated = edgesAnimated;
        if (this.delegate != null) {
            this.delegate.setNodesAnimated(edgesAnimated);
        }
    }
    
    public boolean isNodesAnimated() {
        return this.nodesAnimated;
    }
    
    public void setNodesAnimated(final boolean nodesAnimated) {
        this.nodesAnimated = nodesAnimated;
        if (this.delegate != null) {
            this.delegate.setEdgesAnimated(nodesAnimated);
        }
    }
}
