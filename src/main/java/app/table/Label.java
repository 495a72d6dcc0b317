/*
 * Text shown at a node or edge, with its bounds worked out each time they are asked for. The text
 * is measured with a shared render context and padded by the insets. The box is centered on the
 * model's placement, on an explicit center, or else on the subclass's anchor. Hit tests, size,
 * placement and painting all build on getBounds.
 */
package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Text shown at a node or an edge. Without an explicit center it sits centered on its owner.
 */
public abstract class Label {

    /**
     * No transform, with antialiasing and fractional metrics; it is used for both measuring and
     * the ascent in paint.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private String text = "";
    private boolean selected;
    private boolean visible = true;
    private byte position;
    /**
     * These pad the measured text on every side, so they grow both the bounds and the selection
     * box.
     */
    private Insets insets = new Insets(2, 2, 2, 2);
    private Point2D.Double center;
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    Object model;
    Object modelParameter;

    Label() {
    }

    /**
     * Copies everything except selection and font: the copy starts unselected with the default
     * font. Insets and center are cloned, so the copies don't share them.
     */
    Label( final Label label ) {
      text = label.text;
      visible = label.visible;
      position = label.position;
      insets = (Insets) label.insets.clone();
      center = label.center == null ? null : (Point2D.Double) label.center.clone();
      model = label.model;
      modelParameter = label.modelParameter;
    }

    /**
     * The point the label centers on when no center is set.
     */
    abstract Point2D anchor();

    abstract Document document();

    public void setText( final String text ) {
      // Null becomes the empty string, so measuring and painting never see null.
      this.text = text == null ? "" : text;
    }

    public String getText() {
      return text;
    }

    public void setSelected( final boolean selected ) {
      // An event fires only on a real change, and only while a document is attached.
      if ( this.selected != selected ) {
        this.selected = selected;
        final Document document = document();
        if ( document != null ) {
          document.fireSelectionEvent(this);
        }
      }
    }

    public boolean isSelected() {
      return selected;
    }

    public void setVisible( final boolean visible ) {
      this.visible = visible;
    }

    public boolean isVisible() {
      return visible;
    }

    public void setPosition( final byte position ) {
      this.position = position;
    }

    public byte getPosition() {
      return position;
    }

    public void setInsets( final Insets insets ) {
      // Stored as passed, not cloned, so later changes to the object show in the bounds.
      this.insets = insets;
    }

    public Font getFont() {
      return font;
    }

    public void setCenter( final double x, final double y ) {
      center = new Point2D.Double(x, y);
    }

    /**
     * Where the label's model puts a label of the given size, or null while it has none.
     */
    app.geom.Placement placed( final app.geom.PlacementKey size ) {
      // Null here, which makes getBounds fall back to the center or anchor unless a subclass
      // places the label.
      return null;
    }

    /**
     * Centred where the label's model places it; without a model on its center, or on its owner.
     */
    public Rectangle2D.Double getBounds() {
      // For example, text measuring 30 by 15 with 2-pixel insets gives 34 by 19; centered at (100,
      // 50) that is x 83, y 40.5.
      final Rectangle2D t = font.getStringBounds(text, FRC);
      final double w = t.getWidth() + insets.left + insets.right;
      final double h = t.getHeight() + insets.top + insets.bottom;
      // The model is asked only when both a model and a parameter are set.
      final app.geom.Placement p = model == null || modelParameter == null ? null : placed(new app.geom.PlacementKey(w, h));
      final Point2D c = p != null ? new Point2D.Double(p.getX(), p.getY()) : center != null ? center : anchor();
      return new Rectangle2D.Double(c.getX() - w / 2, c.getY() - h / 2, w, h);
    }

    public app.geom.PlacementKey getSize() {
      final Rectangle2D.Double b = getBounds();
      return new app.geom.PlacementKey(b.width, b.height);
    }

    /**
     * The placement the label has now.
     */
    public app.geom.Placement currentPlacement() {
      final Rectangle2D.Double b = getBounds();
      // Rotation is always 0, since the bounds are axis-aligned.
      return new app.geom.Placement(b.getCenterX(), b.getCenterY(), b.width, b.height, 0);
    }

    public void setModelParameter( final Object parameter ) {
      modelParameter = parameter;
    }

    public void fireLabelChanged() {
      final Document document = document();
      if ( document != null ) {
        document.fireGraphEvent(this, "label", null, null);
      }
    }

    public boolean containsPoint( final double x, final double y ) {
      // An invisible label is never hit.
      return isVisible() && getBounds().contains(x, y);
    }

    public void paint( final Graphics2D g ) {
      // Nothing is drawn, not even the selection box, when the label is invisible or has no text.
      if ( !isVisible() || text.length() == 0 ) {
        return;
      }
      final Rectangle2D.Double b = getBounds();
      g.setFont(font);
      g.setColor(Color.black);
      // The baseline lies one ascent below the top inset, so the glyphs sit inside the padded box.
      g.drawString(text, (float) ( b.x + insets.left ), (float) ( b.y + insets.top + font.getLineMetrics(text, FRC).getAscent() ));
      if ( selected ) {
        g.draw(b);
      }
    }
}
