package app.graph.view;

import app.lookup.Counter;
import app.lookup.GraphNode;
import app.table.NodeInteraction;
import app.table.GenericNodeRealizer;
import app.table.Realizer;
import app.table.HitHandle;
import app.table.LabelRealizer;
import app.table.GraphElement;
import app.table.GraphView;
import app.table.RenderHints;
import app.table.FillRealizer;
import app.table.NodePainter;
import app.table.GraphLayerRenderer;
import app.table.DefaultNodePainter;
import app.table.InputContext;
import app.table.Document;
import app.geom.BoundingBox;
import app.geom.Insets2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Default painter for group nodes.
 */
public class GroupNodePainter implements NodePainter, LabelRealizer, NodeInteraction, FillRealizer {

    /**
     * Property key whose {@link GroupAlpha} value sets the alpha blending of the state icon
     * of a {@link GenericNodeRealizer property holder} like a {@link GroupNodeRealizer node realizer}.
     * See {@link #getStateAlpha(Realizer)}.
     */
    public static final String GROUP_STATE_STYLE_KEY = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";

    /**
     * Style of a default StyledNodeRealizer, used to detect styles that were not changed yet.
     */
    private static final GraphElement templateStyle = new StyledNodeRealizer().createLabel();

    private boolean highlighted;
    private boolean visible = true;

    private Icon selectedIcon = IconLibrary.MINUS_ICON;
    private Icon unselectedIcon = IconLibrary.PLUS_ICON;

    private GraphElement cachedStyle;
    private final NodePainter delegate;

    /**
     * Creates a new instance.
     */
    public GroupNodePainter() {
        this(new DefaultNodePainter());
    }

    /**
     * Creates a new instance using the given delegate.
     */
    public GroupNodePainter(final NodePainter delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the delegate node painter to be used to perform the actual drawing.
     *
     * @return the delegate node painter
     */
    public NodePainter getDelegate() {
        return delegate;
    }

    /**
     * Paints the given <code>NodeRealizer</code> with the given graphics context.
     * Note that any interaction with the graphics object should restore
     * the graphics object to its state prior to the interaction.
     *
     * @param rn the realizer to paint
     * @param gr the graphics context
     */
    public void paint(final Realizer rn, final Graphics2D gr) {
        delegate.paint(rn, gr);
        if (rn instanceof GroupNodeRealizer) {
            if (!((GroupNodeRealizer) rn).isExpanded()) {
                if (highlighted) {
                    paintStateIcon(rn, gr);
                }
            }
        }
        paintGroupState(rn, gr, false);
    }

    /**
     * Renders additional overlay-graphics for a <code>NodeRealizer</code>.
     *
     * @param rn the realizer to paint
     * @param gr the graphics context
     */
    public void paintOverlay(final Realizer rn, final Graphics2D gr) {
        delegate.paintOverlay(rn, gr);
        paintGroupState(rn, gr, true);
    }

    /**
     * Paints the group state icon.
     */
    protected void paintGroupState(final Realizer rn, final Graphics2D gr, final boolean overlay) {
        // Serialized because every call rebinds the one shared style from getStateStyle; two
        // concurrent paints would otherwise swap each other's realizer and icon.
        synchronized (this) {
            // Nothing is painted when the icon is hidden, in the overlay pass (paint has drawn
            // it), or when the quality hint is exactly QUALITY_OFF; a missing hint still paints.
            if (visible && !overlay && !RenderHints.QUALITY_OFF.equals(gr.getRenderingHint(RenderHints.QUALITY_KEY))) {
                float alpha = getStateAlpha(rn);
                // Alpha 1 or more paints straight into the context. Alpha 0 or less paints
                // nothing, and so does a GroupAlpha left at its default of 0.
                if (alpha >= 1) {
                    getStateStyle(rn).paint(gr);
                    return;
                } else if (alpha > 0) {
                    GraphElement gp = getStateStyle(rn);
                    BoundingBox r = gp.getBoundingBox();
                    // Pixel extent of the style's box, widened to whole pixels: x 2.5 and width 10
                    // give ceil(12.5) - floor(2.5) = 13 - 2 = 11.
                    int tw = ((int) Math.ceil(r.x + r.width)) - ((int) Math.floor(r.x));
                    int th = ((int) Math.ceil(r.y + r.height)) - ((int) Math.floor(r.y));

                    BufferedImage buf = new BufferedImage(tw, th, BufferedImage.TYPE_INT_ARGB);
                    Graphics2D tg = buf.createGraphics();
                    // Shifts the style so the top-left corner of its box lands at the image
                    // origin.
                    tg.translate(-r.x, -r.y);
                    gp.paint(tg);
                    tg.dispose();

                    // The transform and composite are saved here and restored after drawImage, so
                    // the caller's context is left as it was.
                    final Composite oc = gr.getComposite();
                    AffineTransform oa = gr.getTransform();
                    gr.translate(r.x, r.y);
                    // SRC_OVER with the given alpha fades the whole pre-rendered icon evenly,
                    // rather than fading each overlapping shape on its own.
                    gr.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                    gr.drawImage(buf, 0, 0, null);
                    gr.setTransform(oa);
                    gr.setComposite(oc);
                }
            }
        }
    }

    /**
     * Returns the alpha blending factor that is used to draw the state icon for the given realizer.
     */
    protected float getStateAlpha(final Realizer rn) {
        // Only a GroupAlpha stored under GROUP_STATE_STYLE_KEY changes the result. A missing
        // value, a value of another type, or a realizer that is not a GenericNodeRealizer gives full
        // opacity.
        if (rn instanceof GenericNodeRealizer) {
            final GenericNodeRealizer ph = (GenericNodeRealizer) rn;
            final Object val = ph.getProperty(GROUP_STATE_STYLE_KEY);
            if (val instanceof GroupAlpha) return ((GroupAlpha) val).getAlpha();
        }
        return 1;
    }

    /**
     * Renders the content of the group node that is associated with the given realizer
     * into the realizer's bounds.
     */
    protected void paintStateIcon(final Realizer rn, final Graphics2D gr) {
        final GraphNode n = rn.getNode();
        final GroupingManager manager = lookupManager(n.getGraph());
        // Nothing is drawn for a node without a hierarchy manager or for a node that is not a
        // folder.
        if (manager == null) return;

        if (!manager.isFolder(n)) return;

        final Document g = (Document) manager.getGroupGraph(n);

        final Insets2 nInsets = getPadding(rn);
        // Content area is the realizer minus its padding, with (x, y) at its center: x 0, width
        // 100 and padding 10 on each side give nWidth 80 and center x 50.
        double nHeight = rn.getHeight() - nInsets.top - nInsets.bottom;
        double nWidth = rn.getWidth() - nInsets.left - nInsets.right;

        double x = rn.getX() + nInsets.left + nWidth * 0.5;
        double y = rn.getY() + nInsets.top + nHeight * 0.5;

        // When the first label is shown, it takes space along one side. The free extent shrinks
        // by the label size, and the center moves half that size away from the label. A label
        // extent of 20 cuts nHeight by 20 and moves y by 10.
        if (rn.labelCount() > 0) {
            GraphElement border = rn.getFirstLabel();
            if (border.isEnabled()) {
                // leave room for the label on its side
                switch (border.getType()) {
                    case 1:
                        switch (border.getSide()) {
                            case 102:
                            case 117:
                            case 118:
                                nHeight -= border.getLabelWidth();
                                y += border.getLabelWidth() / 2d;
                                break;
                            case 115:
                                nWidth -= border.getLabelHeight();
                                x += border.getLabelHeight() / 2d;
                                break;
                            case 116:
                                nWidth -= border.getLabelHeight();
                                x -= border.getLabelHeight() / 2d;
                                break;
                            case 101:
                            case 119:
                            case 120:
                                nHeight -= border.getLabelWidth();
                                y -= border.getLabelWidth() / 2d;
                                break;
                        }
                        break;
                }
            }
        }

        // Areas of 5 units or less on either axis are skipped.
        if (nWidth <= 5 || nHeight <= 5) return;

        final AffineTransform oldTransform = gr.getTransform();
        gr.translate(x, y);
        final Rectangle r = g.getBoundingBox();
        // One uniform factor keeps the aspect ratio, and the smaller ratio makes the whole graph
        // fit: an 80x40 area and 200x100 bounds give min(0.4, 0.4) = 0.4.
        double s = Math.min(nWidth / r.getWidth(), nHeight / r.getHeight());
        gr.scale(s, s);
        // With the transforms applied in this order, the center of the graph's bounds lands on (x,
        // y).
        gr.translate(-r.getCenterX(), -r.getCenterY());

        // Effective zoom of the nested content: the fit factor times the view's existing scale.
        double z = s * oldTransform.getScaleX();
        Double threshold = (Double) gr.getRenderingHint(RenderHints.DETAIL_THRESHOLD_KEY);
        GraphLayerRenderer renderer = new GraphLayerRenderer();
        // With no threshold hint, or with zoom above it, the full graph is painted. Within a
        // factor of 4 below it, only the selection is painted: threshold 0.5 and z 0.2 give 0.8 >
        // 0.5. Below that, nothing is painted. Each path restores the transform.
        if (threshold == null || z > threshold) {
            renderer.paint(gr, g);
            gr.setTransform(oldTransform);
            return;
        }
        if (4 * z > threshold) {
            renderer.paintSelection(gr, g);
        }
        gr.setTransform(oldTransform);
    }

    /**
     * Returns the insets that will be applied on the group node shape.
     */
    protected Insets2 getPadding(final Realizer rn) {
        if (rn instanceof GroupNodeRealizer) {
            return ((GroupNodeRealizer) rn).getInsets();
        }
        // Realizers other than GroupNodeRealizer get a fixed padding of 15 on every side.
        return new Insets2(15, 15, 15, 15);
    }

    /**
     * Returns the icon painted if the group state is "selected" (expanded).
     *
     * @return the selected icon
     */
    public Icon getSelectedIcon() {
        return selectedIcon;
    }

    /**
     * Sets the icon painted if the group state is "selected" (expanded).
     */
    public void setSelectedIcon(final Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * Returns the icon painted if the group state is "unselected" (not expanded).
     *
     * @return the unselected icon
     */
    public Icon getUnselectedIcon() {
        return unselectedIcon;
    }

    /**
     * Sets the icon painted if the group state is "unselected" (not expanded).
     */
    public void setUnselectedIcon(final Icon unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    /**
     * Specifies whether the group state icon should be visible.
     * <p/>
     * The default value of this property is <code>true</code>.
     *
     * @see #getVisible()
     */
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * Determines the visibility of the group state icon.
     *
     * @see #setVisible(boolean)
     */
    public boolean getVisible() {
        return visible;
    }

    /**
     * Returns the cached style that paints the state icon for the given realizer.
     */
    protected GraphElement getStateStyle(final Realizer rn) {
        // A single style instance is created lazily and reused for every realizer. The result
        // stays valid only until the next call, which rebinds it.
        if (cachedStyle == null) {
            cachedStyle = new GraphElement();
            cachedStyle.setShape((byte) 117);
            cachedStyle.setDepth(1);
        }
        // Unbinds the previous realizer before the icon is changed.
        cachedStyle.setRealizer(null);

        if (rn instanceof GroupNodeRealizer) {
            // Expanded groups get selectedIcon, collapsed groups get unselectedIcon, and all other
            // realizers get no icon. The icon is only reassigned when its identity differs.
            if (((GroupNodeRealizer) rn).isExpanded()) {
                if (cachedStyle.getIcon() != selectedIcon) {
                    cachedStyle.setIcon(selectedIcon);
                }
                cachedStyle.setRealizer(rn);
                return cachedStyle;
            }
            if (cachedStyle.getIcon() != unselectedIcon) {
                cachedStyle.setIcon(unselectedIcon);
            }
            cachedStyle.setRealizer(rn);
            return cachedStyle;
        }
        if (cachedStyle.getIcon() != null) {
            cachedStyle.setIcon(null);
        }
        cachedStyle.setRealizer(rn);
        return cachedStyle;
    }

    /**
     * Returns the manager instance that stores the hierarchy of the given graph.
     */
    protected GroupingManager lookupManager(final Counter cr) {
        return GroupingManager.of(cr);
    }

    /**
     * Gets the "highlighted" status of this <code>GroupNodePainter</code>.
     *
     * @return true if the painter is currently in highlighted state, false otherwise
     * @see #setHighlighted(boolean)
     */
    public boolean getHighlighted() {
        return highlighted;
    }

    /**
     * Sets the "highlighted" flag of this <code>GroupNodePainter</code> to the given value.
     *
     * @param highlighted the new value of the highlighted flag
     * @see #getHighlighted()
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Returns a handle that is used to interact with the given realizer using the viewer.
     *
     * @param rn     the realizer to interact with
     * @param gv     the viewer to interact with
     * @param x      the x-coordinate of the mouse position relative to the realizer's
     *               coordinate system
     * @param y      the y-coordinate of the mouse position relative to the realizer's
     *               coordinate system
     * @param modseq the target mode
     * @return a HitHandle for the given target mode
     * @see HitHandle
     */
    public HitHandle createHandle(final Realizer rn, final GraphView gv, final double x, final double y, final InputContext modseq) {
        // Gives a handle only for a StyledNodeRealizer whose state style contains the point;
        // otherwise it returns null.
        if (rn instanceof StyledNodeRealizer && getStateStyle(rn).containsPoint(x, y)) return new GroupHitAction(this, rn, gv);
        return null;
    }

    /**
     * Applies the group style to the style of the given realizer
     * if that style still equals the template style.
     *
     * @param rn the realizer whose style is to be set.
     */
    public void applyStyle(final Realizer rn) {
        if (!(rn instanceof StyledNodeRealizer)) return;
        GraphElement s = ((StyledNodeRealizer) rn).createLabel();
        // Only an untouched default style is overwritten, so styles that were customized keep
        // their settings. A null style is ignored.
        if (s != null && matchesStyle(s)) {
            s.setShape((byte) 102);
            s.setLineWidth(16);
            s.setLineColor(Color.darkGray);
            s.setFillColor(Color.white);
            s.setSide((byte) 2);
            s.setAlignment((byte) 1);
            s.setDepth(0);
        }
    }

    public void apply(final GenericNodeRealizer rn) {
        applyStyle(rn);
    }

    /**
     * Checks whether the given style equals the template style.
     */
    private boolean matchesStyle(final GraphElement s) {
        // The non-short-circuit & evaluates every comparison, even after one has failed. Icon
        // class, border class and renderer are compared by runtime class only.
        return templateStyle.getShapeType() == s.getShapeType()
                & templateStyle.getStyleFlags() == s.getStyleFlags()
                & equalValues(templateStyle.getFillPaint(), s.getFillPaint(), false)
                & equalValues(templateStyle.getBoundingBox(), s.getBoundingBox(), false)
                & equalValues(templateStyle.getLineColor(), s.getLineColor(), false)
                & templateStyle.getLineWidth() == s.getLineWidth()
                & templateStyle.getAlignment() == s.getAlignment()
                & templateStyle.getHorizontalPosition() == s.getHorizontalPosition()
                & equalValues(templateStyle.getTextFill(), s.getTextFill(), false)
                & templateStyle.getLabelWidth() == s.getLabelWidth()
                & templateStyle.isFlagged() == s.isFlagged()
                & equalValues(templateStyle.getIcon(), s.getIcon(), false)
                & equalValues(templateStyle.getTag(), s.getTag(), false)
                & templateStyle.getLabelPosition() == s.getLabelPosition()
                & equalValues(templateStyle.getLabelText(), s.getLabelText(), false)
                & equalValues(templateStyle.getIconClass(), s.getIconClass(), true)
                & equalValues(templateStyle.getLabelFont(), s.getLabelFont(), false)
                & templateStyle.getType() == s.getType()
                & equalValues(templateStyle.getBorderClass(), s.getBorderClass(), true)
                & equalValues(templateStyle.getBorderPaint(), s.getBorderPaint(), false)
                & templateStyle.getSide() == s.getSide()
                & templateStyle.isClipped() == s.isClipped()
                & equalValues(templateStyle.getDecoration(), s.getDecoration(), false)
                & equalValues(templateStyle.getLabelPaint(), s.getLabelPaint(), false)
                & equalValues(templateStyle.getPaint(), s.getPaint(), false)
                & equalValues(templateStyle.getRenderer(), s.getRenderer(), true)
                & templateStyle.getPriority() == s.getPriority()
                & templateStyle.getLabelHeight() == s.getLabelHeight();
    }

    /**
     * Compares two objects for equality. If checkClass is set to true,
     * the objects' classes are compared. Otherwise, the two objects
     * are compared based on object identity or based on
     * {@link Object#equals(Object) equals} if they are not the same.
     */
    private static boolean equalValues(Object o1, Object o2, boolean checkClass) {
        // In class mode, objects of the same class count as equal whatever their state.
        if (checkClass) {
            o1 = o1 == null ? null : o1.getClass();
            o2 = o2 == null ? null : o2.getClass();
        }
        // Null-safe: two nulls are equal, and a single null is unequal.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Determines whether the given node realizer contains the given point.
     * Without a hit-testing delegate the starting position is determined by <code>realizer.getX()</code>,
     * <code>realizer.getY()</code> and the dimension of the <code>NodeRealizer</code> is given by
     * <code>realizer.getWidth()</code>, <code>realizer.getHeight()</code>.
     *
     * @param realizer the node realizer to test for
     * @param x
     * @param y
     * @return wheather the node realizer contains the given point.
     */
    public boolean hitTest(final Realizer realizer, final double x, final double y) {
        // A FillRealizer delegate decides the shape test; otherwise the realizer's box is used
        // with inclusive edges (x 10 and width 20 accept 10 through 30). The first label is tested as
        // well when there is one.
        if (delegate instanceof FillRealizer) {
            if (((FillRealizer) delegate).hitTest(realizer, x, y)) return true;
        } else if ((x >= realizer.getX())
                && (x <= (realizer.getX() + realizer.getWidth()))
                && (y >= realizer.getY())
                && (y <= (realizer.getY() + realizer.getHeight()))) return true;
        if (realizer.labelCount() > 0) {
            if (realizer.getFirstLabel().containsPoint(x, y)) return true;
        }
        return false;
    }
}
