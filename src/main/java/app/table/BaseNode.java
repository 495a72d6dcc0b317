package app.table;

/**
 * The plain node realizer: a box with its labels. It is the node factory a Document starts with.
 */
public class BaseNode extends Realizer {

    private java.awt.Color dropShadowColor;
    private double dropShadowOffsetX;
    private double dropShadowOffsetY;

    public BaseNode() {
    }

    public BaseNode( final Realizer r ) {
      super(r);
      if ( r instanceof BaseNode ) {
        setDropShadow(((BaseNode) r).dropShadowColor, ((BaseNode) r).dropShadowOffsetX, ((BaseNode) r).dropShadowOffsetY);
      }
    }

    /**
     * The shadow cast by the node's box: its colour (null for none) and its offset.
     */
    public void setDropShadow( final java.awt.Color color, final double offsetX, final double offsetY ) {
      this.dropShadowColor = color;
      this.dropShadowOffsetX = offsetX;
      this.dropShadowOffsetY = offsetY;
    }

    public java.awt.Color getDropShadowColor() {
      return dropShadowColor;
    }

    public double getDropShadowOffsetX() {
      return dropShadowOffsetX;
    }

    public double getDropShadowOffsetY() {
      return dropShadowOffsetY;
    }

    public Realizer wrap( final Realizer r ) {
      return new BaseNode(r);
    }
}
