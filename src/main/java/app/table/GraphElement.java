/*
 * Acts both as a label bound to a Realizer and as a style element with its own icon, size, colours
 * and depth. The owner node, the document and the model placement are reached through the
 * realizer, and getOwner, document and placed return null while none is set. Many getters answer
 * the same fields under several names: the position, the sizing type, the fill and line colours,
 * the model and the icon. A negative width or height means the size is measured from text and
 * icon.
 */
package app.table;

import app.layout.GraphData;
import app.layout.NodeLabel;
import app.lookup.GraphNode;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A node label: the labels a Realizer holds.
 */
public class GraphElement extends Label implements NodeLabel {

    Realizer realizer;

    public GraphElement( final Realizer realizer ) {
      this.realizer = realizer;
    }

    GraphElement( final GraphElement label ) {
      super(label);
      // The copy stays attached to the same realizer as the source.
      this.realizer = label.realizer;
    }

    GraphElement copy() {
      return new GraphElement(this);
    }

    public Realizer getRealizer() {
      return realizer;
    }

    public GraphNode getOwner() {
      return realizer == null ? null : realizer.getGraph();
    }

    public GraphNode getNode() {
      return getOwner();
    }

    public void setModel( final GraphData model, final Object parameter ) {
      // Both values go into fields inherited from Label, and getModel casts the stored model back
      // to GraphData.
      this.model = model;
      this.modelParameter = parameter;
    }

    public GraphData getModel() {
      return (GraphData) model;
    }

    public GraphData getData() {
      return getModel();
    }

    public Object getKey() {
      // The key is the model parameter, read through getOffset.
      return getOffset();
    }

    public boolean isFixed() {
      // A label counts as fixed exactly when it is selected.
      return isSelected();
    }

    public Object getOffset() {
      return modelParameter;
    }

    Point2D anchor() {
      // Unlike getOwner, placed and document, this needs a bound realizer.
      return new Point2D.Double(realizer.getCenterX(), realizer.getCenterY());
    }

    app.geom.Placement placed( final app.geom.PlacementKey size ) {
      // The model computes the placement from the requested size, the realizer and the stored
      // parameter.
      return realizer == null ? null : getModel().place(size, realizer, modelParameter);
    }

    Document document() {
      return realizer == null ? null : realizer.getGraph2D();
    }

    // The element as a style: an icon and a text placed at a side or corner of its node (the
    // position codes 101/102 bottom/top, 115/116 left/right, 117-120 the corners), with a size
    // of its own or measured from text and icon.

    private javax.swing.Icon icon;
    private byte type;
    private boolean hidden;
    private boolean wrapped;
    /**
     * A value of -1 marks an unset size, so getWidth and getHeight measure instead.
     */
    private double width = -1;
    private double height = -1;
    private int depth;
    private int lineWidth = 1;
    private byte alignment;
    private java.awt.Color lineColor;
    private java.awt.Color fillColor;

    /** A style element not yet bound to a realizer. */
    public GraphElement() {
      // The cast picks the Realizer constructor, since a bare null would also match the copy
      // constructor.
      this((Realizer) null);
    }

    public void setRealizer( final Realizer realizer ) {
      this.realizer = realizer;
    }

    public javax.swing.Icon getIcon() {
      return icon;
    }

    public void setIcon( final javax.swing.Icon icon ) {
      this.icon = icon;
    }

    /** The sizing type: 0 measured, 4 a size of its own. */
    public byte getType() {
      return type;
    }

    public void setType( final byte type ) {
      this.type = type;
    }

    public boolean isHidden() {
      return hidden;
    }

    public void setHidden( final boolean hidden ) {
      this.hidden = hidden;
    }

    public boolean isWrapped() {
      return wrapped;
    }

    public void setWrapped( final boolean wrapped ) {
      this.wrapped = wrapped;
    }

    /** Shown: visible and not hidden. */
    public boolean isActive() {
      return isVisible() && !hidden;
    }

    public boolean isEnabled() {
      return isActive();
    }

    public double getPreferredWidth() {
      // Text and icon sit side by side: text 40 wide plus an icon 16 wide gives 56, and empty text
      // adds 0.
      return ( getText().length() > 0 ? super.getBounds().width : 0 ) + ( icon != null ? icon.getIconWidth() : 0 );
    }

    public double getPreferredHeight() {
      // Text and icon share the height, so the taller one wins: text 12 high and an icon 16 high
      // give 16.
      return Math.max(getText().length() > 0 ? super.getBounds().height : 0, icon != null ? icon.getIconHeight() : 0);
    }

    public double getWidth() {
      // Any negative stored width is measured again, while zero counts as a set size.
      return width >= 0 ? width : getPreferredWidth();
    }

    public double getHeight() {
      return height >= 0 ? height : getPreferredHeight();
    }

    public void setSize( final double width, final double height ) {
      this.width = width;
      this.height = height;
    }

    /** Measures the size from text and icon again. */
    public void resetSize() {
      setSize(-1, -1);
    }

    public byte getKind() {
      return getPosition();
    }

    public void setShape( final byte position ) {
      setPosition(position);
    }

    public void setSide( final byte position ) {
      setPosition(position);
    }

    public byte getSide() {
      return getPosition();
    }

    public void setDepth( final int depth ) {
      this.depth = depth;
    }

    public void setLineWidth( final int lineWidth ) {
      this.lineWidth = lineWidth;
    }

    public void setLineColor( final java.awt.Color color ) {
      lineColor = color;
    }

    public void setFillColor( final java.awt.Color color ) {
      fillColor = color;
    }

    public void setAlignment( final byte alignment ) {
      this.alignment = alignment;
    }

    /**
     * Placed by its position code inside the node's box; other codes keep the label's own place.
     */
    public Rectangle2D.Double getBounds() {
      final byte p = getPosition();
      // A missing realizer, or a code other than 101, 102 or 115 to 120, leaves the label's own
      // bounds.
      if ( realizer == null || p != 101 && p != 102 && ( p < 115 || p > 120 ) ) {
        return super.getBounds();
      }
      final double w = getWidth(), h = getHeight();
      final double left = realizer.getX(), top = realizer.getY();
      // Right and bottom are the positions where the element's far edge meets the node's edge,
      // which keeps the element inside the box.
      final double right = left + realizer.getWidth() - w, bottom = top + realizer.getHeight() - h;
      final double cx = realizer.getCenterX() - w / 2, cy = realizer.getCenterY() - h / 2;
      final double x = p == 115 || p == 117 || p == 119 ? left : p == 116 || p == 118 || p == 120 ? right : cx;
      // Example: a node at 0,0 sized 100 by 60 and an element 20 by 10. Code 118 gives x = 100 -
      // 20 = 80 and y = 0; code 101 gives x = 50 - 10 = 40 and y = 60 - 10 = 50.
      final double y = p == 102 || p == 117 || p == 118 ? top : p == 101 || p == 119 || p == 120 ? bottom : cy;
      return new Rectangle2D.Double(x, y, w, h);
    }

    public app.geom.BoundingBox getBoundingBox() {
      final Rectangle2D.Double b = getBounds();
      return new app.geom.BoundingBox(b.x, b.y, b.width, b.height);
    }

    /** The icon first, then the text. */
    public void paint( final java.awt.Graphics2D g ) {
      if ( icon != null && isActive() ) {
        final Rectangle2D.Double b = getBounds();
        // The icon sits at the left of the bounds, centred vertically: bounds 20 high and an icon
        // 16 high give an offset of 2. Label then paints the text.
        icon.paintIcon(null, g, (int) Math.round(b.x), (int) Math.round(b.y + ( b.height - icon.getIconHeight() ) / 2));
      }
      super.paint(g);
    }

    // Property reads under the names of the style comparisons.

    public byte getShapeType() {
      return getPosition();
    }

    public byte getLabelPosition() {
      return getPosition();
    }

    public int getStyleFlags() {
      // The style flags are the sizing type.
      return type;
    }

    public java.awt.Color getFillPaint() {
      return fillColor;
    }

    public java.awt.Color getPaint() {
      return fillColor;
    }

    public java.awt.Color getLineColor() {
      return lineColor;
    }

    public java.awt.Color getBorderPaint() {
      return lineColor;
    }

    public int getLineWidth() {
      return lineWidth;
    }

    public byte getAlignment() {
      return alignment;
    }

    public byte getHorizontalPosition() {
      return alignment;
    }

    /** Labels paint their text in black. */
    public java.awt.Color getTextFill() {
      return java.awt.Color.black;
    }

    public java.awt.Color getLabelPaint() {
      return getTextFill();
    }

    public double getLabelWidth() {
      return getWidth();
    }

    public double getLabelHeight() {
      return getHeight();
    }

    public boolean isFlagged() {
      // Flagged, like fixed, means selected.
      return isSelected();
    }

    public boolean isClipped() {
      return wrapped;
    }

    public Object getTag() {
      return getOffset();
    }

    public String getLabelText() {
      return getText();
    }

    public Object getIconClass() {
      return icon;
    }

    public Object getDecoration() {
      return icon;
    }

    public java.awt.Font getLabelFont() {
      return getFont();
    }

    public Object getBorderClass() {
      // The model also serves as the border class and the renderer.
      return model;
    }

    public Object getRenderer() {
      return model;
    }

    public int getPriority() {
      // Priority is the depth set through setDepth, and it is 0 until set.
      return depth;
    }
}
