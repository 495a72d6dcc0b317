/*
 * Holds one node's geometry, colors, font, visibility, type byte, state bits, labels and ports,
 * and paints them. Each setter that changes what is drawn calls fireChanged, which, once the
 * realizer is attached to a node of a Document, invalidates the node's edge realizers and
 * refreshes the edit modes. Many methods are alternate names forwarding to one real accessor, so a
 * change in behavior belongs in that accessor. Subclasses supply wrap, which the copy methods use;
 * the copy constructor duplicates labels and ports and points them at the new realizer. writeData
 * and readData stream a versioned subset of the fields.
 */
package app.table;

import app.model.LineType;
import app.io.UnsupportedVersionException;
import app.layout.NodeBounds;
import app.lookup.AnchorHit;
import app.lookup.GraphNode;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The node realizer: bounds, colors, labels (GraphElement), ports (AnimationKey) and painting of
 * one node. The label and port accessors that CompositeRealizer forwards are the real ones; the
 * short forms call them.
 */
public abstract class Realizer implements NodeBounds {

    public static boolean flowFlag;
    public static boolean flag;
    public static boolean skipRest;
    public static boolean debug;
    public static boolean compatMode;
    public static boolean halt;
    public static boolean alternateFlow;
    public static boolean enabled;

    /** State bits. */
    public static final byte SELECTED = 1;
    /**
     * SELECTED and HOVERED are separate bits of state, so both may be set at once, as in state 3.
     */
    public static final byte HOVERED = 2;

    private double x;
    private double y;
    /**
     * A new realizer starts as a 30 by 30 square at the origin.
     */
    private double width = 30;
    private double height = 30;
    private Color fillColor = new Color(204, 204, 255);
    private Color lineColor = Color.black;
    private Color textColor = Color.black;
    private LineType font = LineType.DEFAULT;
    private boolean visible = true;
    /**
     * unionOfType compares against this to choose which nodes join a union.
     */
    private byte type;
    /**
     * Bit set of SELECTED and HOVERED; setState replaces it whole, setStateFlagged changes single
     * bits.
     */
    private byte state;
    private double depth;
    /**
     * Factor on the fill's alpha in paintSelf; at 1 the fill color is used unchanged.
     */
    private double opacity = 1;
    private Rectangle2D.Double frameCopy;
    /**
     * Labels in order; index 0 is the first label that setLabel and getLabel work on.
     */
    private final ArrayList labels = new ArrayList();
    /**
     * A port's key in findListener is its index here, so removing a port shifts the keys of the
     * ports after it.
     */
    private final ArrayList ports = new ArrayList();
    /**
     * Null until attached; while null, fireChanged and setSelected tell no one.
     */
    private GraphNode node;
    private app.model.ItemStyle sizeStyle;
    /**
     * Starts at zero on every side.
     */
    private app.geom.Insets2 borderInsets = new app.geom.Insets2(0, 0, 0, 0);

    public Realizer() {
    }

    /**
     * Copies geometry, colors, state, labels and ports of r; the copy is not attached to a node.
     */
    public Realizer( final Realizer r ) {
      // Values are read through the getters, so an overriding subclass decides what is copied;
      // depth, opacity, size style, node and border insets keep their defaults.
      this.x = r.getX();
      this.y = r.getY();
      this.width = r.getWidth();
      this.height = r.getHeight();
      this.fillColor = r.getFillColor();
      this.lineColor = r.getLineColor();
      this.textColor = r.getTextColor();
      this.font = r.getFont();
      this.visible = r.isVisible();
      this.type = r.getType();
      this.state = r.getState();
      for ( int i = 0; i < r.labelCount(); i++ ) {
        final GraphElement label = r.labelAt(i).copy();
        // The copied label is set to belong to the new realizer.
        label.realizer = this;
        labels.add(label);
      }
      for ( int i = 0; i < r.listenerCount(); i++ ) {
        // Each port is copied through copy(this), which is handed the new owner.
        ports.add(r.listenerAt(i).copy(this));
      }
    }

    /**
     * A new realizer of this kind copying r.
     */
    public abstract Realizer wrap( Realizer r );

    public Realizer createCopy() {
      // Both copy methods go through wrap, so the copy has the subclass's type.
      return wrap(this);
    }

    public Realizer copy() {
      return createCopy();
    }

    void setGraph( final GraphNode node ) {
      // Only records the node; nothing is told or repainted.
      this.node = node;
    }

    public void attach( final GraphNode node ) {
      setGraph(node);
    }

    public GraphNode getGraph() {
      return node;
    }

    public GraphNode getNode() {
      return node;
    }

    public Document getGraph2D() {
      // Null when unattached or when the node's graph is not a Document, which turns off all
      // notification.
      return node != null && node.getGraph() instanceof Document ? (Document) node.getGraph() : null;
    }

    /**
     * The configuration this realizer paints through; plain realizers have none.
     */
    public RealizerConfig getOwner() {
      return null;
    }

    /**
     * Tells the views of the document that the realizer changed; the node's edges rebuild their
     * paths from its new bounds.
     */
    protected void fireChanged() {
      final Document document = getGraph2D();
      // An unattached realizer changes silently; attaching it later does not fire a change by
      // itself.
      if ( document != null ) {
        for ( app.lookup.EdgeCursor ec = node.edges(); ec.ok(); ec.next() ) {
          document.getEdgeRealizer(ec.edge()).invalidate();
        }
        document.updateEditModes();
      }
    }

    public void setFillColor( final Color color ) {
      fillColor = color;
      fireChanged();
    }

    public Color getFillColor() {
      return fillColor;
    }

    public Color getColor() {
      return getFillColor();
    }

    public void setLineColor( final Color color ) {
      lineColor = color;
      fireChanged();
    }

    public Color getLineColor() {
      return lineColor;
    }

    public void setTextColor( final Color color ) {
      textColor = color;
      fireChanged();
    }

    public Color getTextColor() {
      return textColor;
    }

    public void setFont( final LineType font ) {
      this.font = font;
      fireChanged();
    }

    public LineType getFont() {
      return font;
    }

    public void setVisible( final boolean visible ) {
      this.visible = visible;
      fireChanged();
    }

    public boolean isFlagSet() {
      // Same as isVisible, as setFlag is the same as setVisible.
      return isVisible();
    }

    public void setFlag( final boolean visible ) {
      setVisible(visible);
    }

    public boolean isVisible() {
      return visible;
    }

    /**
     * The size limits of this realizer, or null for none.
     */
    public app.model.ItemStyle getSizeStyle() {
      return sizeStyle;
    }

    public void setSizeStyle( final app.model.ItemStyle sizeStyle ) {
      this.sizeStyle = sizeStyle;
    }

    public void setType( final byte type ) {
      this.type = type;
    }

    public byte getType() {
      return type;
    }

    // Label text: the text of the first label, which is made when needed.

    public void setLabel( final String text ) {
      // The first label is made on demand, so setting text on a realizer without labels adds
      // exactly one.
      if ( labelCount() == 0 ) {
        addLabel(createLabel());
      }
      getFirstLabel().setText(text);
    }

    public String getLabel() {
      // Gives an empty string, not null, when there is no label, and reading never creates one.
      return labelCount() == 0 ? "" : getFirstLabel().getText();
    }

    public void setText( final String text ) {
      setLabel(text);
    }

    public void setLabelText( final String text ) {
      setLabel(text);
    }

    public String getText() {
      return getLabel();
    }

    // Labels.

    /**
     * A new label of this realizer, not yet added.
     */
    public GraphElement createLabel() {
      return new GraphElement(this);
    }

    /**
     * Makes the label the first one, replacing any first label.
     */
    public void setStyle( final GraphElement label ) {
      label.realizer = this;
      // Unlike addLabel, which appends, this replaces index 0 when present, so the count only
      // grows from zero to one.
      if ( labels.isEmpty() ) {
        labels.add(label);
      } else {
        labels.set(0, label);
      }
      fireChanged();
    }

    /** Adds the label. */
    public void addLabel( final GraphElement label ) {
      label.realizer = this;
      labels.add(label);
      fireChanged();
    }

    /** Removes the label. */
    public void removeLabel( final GraphElement label ) {
      // Removal goes by equality; a label not held leaves the list unchanged but still fires a
      // change.
      labels.remove(label);
      fireChanged();
    }

    /** Removes the label at the index. */
    public void removeLabel( final int index ) {
      // Later labels shift down one index; an index out of range throws before fireChanged runs.
      labels.remove(index);
      fireChanged();
    }

    public GraphElement labelAt( final int index ) {
      return (GraphElement) labels.get(index);
    }

    /**
     * The layout of the label of a group node; a plain realizer has none.
     */
    public app.graph.view.LabelLayout getLabelLayout() {
      return null;
    }

    public GraphElement getLabel( final int index ) {
      return labelAt(index);
    }

    public GraphElement anchorAt( final int index ) {
      return labelAt(index);
    }

    public GraphElement getItem( final int index ) {
      return labelAt(index);
    }

    public void addElement( final GraphElement label ) {
      addLabel(label);
    }

    public void removeAnchor( final GraphElement label ) {
      removeLabel(label);
    }

    /** The first label. */
    public GraphElement getFirstLabel() {
      // Throws IndexOutOfBoundsException when no label exists; getLabel and setLabel test
      // labelCount before calling it.
      return labelAt(0);
    }

    /** The number of labels. */
    public int labelCount() {
      return labels.size();
    }

    // port access and frame in short form
    public AnimationKey getPort( final int index ) { return animationKeyAt(index); }
    /**
     * Same as setBounds: location and size change together and setSize fires a single change.
     */
    public void setFrame( final double x, final double y, final double w, final double h ) { setBounds(x, y, w, h); }

    public int anchorCount() {
      return labelCount();
    }

    public int getLabelCount() {
      return labelCount();
    }

    public int itemCount() {
      return labelCount();
    }

    // Ports.

    public void addListener( final AnimationKey port ) {
      // The port's owner is set before it joins the list.
      port.owner = this;
      ports.add(port);
      fireChanged();
    }

    /** Removes the port at the index. */
    public void setLayer( final int index ) {
      // Removes the port at index, as removeAnimationKey and removeAnimationAt do; later ports
      // move down one place, which changes their keyOf key.
      ports.remove(index);
      fireChanged();
    }

    public void removeAnimationKey( final int index ) {
      setLayer(index);
    }

    public void removeAnimationAt( final int index ) {
      setLayer(index);
    }

    public void removeListener( final AnimationKey port ) {
      ports.remove(port);
      fireChanged();
    }

    public AnimationKey listenerAt( final int index ) {
      return (AnimationKey) ports.get(index);
    }

    public AnimationKey animationKeyAt( final int index ) {
      return listenerAt(index);
    }

    public AnimationKey animationAt( final int index ) {
      return listenerAt(index);
    }

    public int listenerCount() {
      return ports.size();
    }

    public int animationKeyCount() {
      return listenerCount();
    }

    public int animationCount() {
      return listenerCount();
    }

    public int keyCount() {
      return listenerCount();
    }

    public Iterator listeners() {
      return ports.iterator();
    }

    public Iterator animationKeys() {
      return listeners();
    }

    public Iterator animations() {
      return listeners();
    }

    public Iterator keys() {
      return listeners();
    }

    /**
     * The port stored under the key that keyOf gives, or null.
     */
    AnimationKey findListener( final Object key ) {
      for ( int i = 0; i < listenerCount(); i++ ) {
        // Compares each port's key by equals; with index keys, Integer 2 finds the third port and
        // a key of another type never matches.
        if ( keyOf(listenerAt(i)).equals(key) ) {
          return listenerAt(i);
        }
      }
      return null;
    }

    /**
     * A port is known by its index.
     */
    Object keyOf( final AnimationKey port ) {
      // indexOf finds by equality and gives -1 for a port not held; boxing lets findListener
      // compare keys with equals.
      return Integer.valueOf(ports.indexOf(port));
    }

    // Geometry.

    public double getCenterX() {
      return getX() + getWidth() / 2;
    }

    public double getCenterY() {
      return getY() + getHeight() / 2;
    }

    public void setCenter( final double cx, final double cy ) {
      // Moves the corner so the center lands on (cx, cy) at the current size: width 30 and cx 100
      // give x 85.
      x = cx - width / 2;
      y = cy - height / 2;
      fireChanged();
    }

    public void setX( final double x ) {
      this.x = x;
      fireChanged();
    }

    public void setY( final double y ) {
      this.y = y;
      fireChanged();
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }

    public double getWidth() {
      return width;
    }

    public double getHeight() {
      return height;
    }

    /**
     * Keeps the top-left corner.
     */
    public void setSize( final double width, final double height ) {
      // The size is stored as given and x and y stay put, so the node grows right and down.
      this.width = width;
      this.height = height;
      fireChanged();
    }

    public void resize( final double width, final double height ) {
      setSize(width, height);
    }

    public void setWidth( final double width ) {
      // Keeps the current height and goes through setSize so a change is fired.
      setSize(width, height);
    }

    public void setHeight( final double height ) {
      setSize(width, height);
    }

    public void setLocation( final double x, final double y ) {
      this.x = x;
      this.y = y;
      fireChanged();
    }

    public void setPosition( final double x, final double y ) {
      setLocation(x, y);
    }

    public void translate( final double dx, final double dy ) {
      // A relative move built on setLocation, firing one change.
      setLocation(getX() + dx, getY() + dy);
    }

    public void setBounds( final double x, final double y, final double width, final double height ) {
      // x and y are set without firing, so setSize fires once for the whole change.
      this.x = x;
      this.y = y;
      setSize(width, height);
    }

    public void setFrame( final Rectangle2D r ) {
      setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void setFrameState( final Rectangle2D r, final byte state ) {
      setFrame(r);
      // Fires twice: once for the frame, once for the state.
      setState(state);
    }

    /**
     * Keeps a copy of the label frame the layout computed for this node.
     */
    public void setFrameCopy( final Rectangle2D r ) {
      // Stores a fresh rectangle, so later changes to r do not reach it.
      frameCopy = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /** The z order among nodes. */
    /**
     * The room between a group's border and its children; the rectangle holds left, top, right
     * and bottom.
     */
    public void setBorderInsets( final Rectangle2D r ) {
      borderInsets = new app.geom.Insets2(r.getY(), r.getX(), r.getHeight(), r.getWidth());
    }

    public app.geom.Insets2 getBorderInsets() {
      return borderInsets;
    }

    public void setDepth( final double depth ) {
      this.depth = depth;
    }

    public void setOpacity( final double opacity ) {
      this.opacity = opacity;
      fireChanged();
    }

    public Rectangle2D.Double getBounds() {
      // A new rectangle on each call; boundsInto fills one the caller owns instead.
      return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public void boundsInto( final Rectangle2D.Double r ) {
      r.setRect(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Adds the node and its labels to r; a rectangle of negative size counts as empty.
     */
    public void union( final Rectangle r ) {
      final Rectangle2D.Double b = getBounds();
      for ( int i = 0; i < labelCount(); i++ ) {
        // Label bounds widen b, so the union also covers labels that reach outside the node.
        b.add(labelAt(i).getBounds());
      }
      // An r with negative width or height counts as empty and is set to b; adding to it would
      // stretch b toward r's corner. r = (0, 0, -1, -1) with b = (50, 50, 30, 30) gives r = (50,
      // 50, 30, 30).
      if ( r.width < 0 || r.height < 0 ) {
        r.setRect(b);
      } else {
        r.add(b);
      }
    }

    public void unionOfType( final Rectangle r, final byte type ) {
      // Only nodes whose type byte equals type take part.
      if ( getType() == type ) {
        union(r);
      }
    }

    public boolean isInBox( final double bx, final double by, final double bw, final double bh ) {
      return containsRect(bx, by, bw, bh);
    }

    /**
     * True when the box holds the whole node.
     */
    public boolean containsRect( final double bx, final double by, final double bw, final double bh ) {
      // A closed test: a node touching the box edge still counts as inside.
      return bx <= getX() && by <= getY() && getX() + getWidth() <= bx + bw && getY() + getHeight() <= by + bh;
    }

    public boolean contains( final double px, final double py ) {
      // Rectangle2D.contains counts the left and top edges but not the right and bottom ones.
      return getBounds().contains(px, py);
    }

    public boolean intersects( final double rx, final double ry, final double rw, final double rh ) {
      return getBounds().intersects(rx, ry, rw, rh);
    }

    /**
     * True when the box (bx, by, bw, bh) holds p.
     */
    public boolean containsPoint( final double bx, final double by, final double bw, final double bh, final Point2D p ) {
      return new Rectangle2D.Double(bx, by, bw, bh).contains(p);
    }

    /**
     * Where the line from the inner point (x1, y1) to the outer point (x2, y2) crosses the border;
     * false when the line does not cross it.
     */
    public boolean intersectsPoint( final double x1, final double y1, final double x2, final double y2, final Point2D result ) {
      // The first point must be inside and the second outside; otherwise result is left as it was.
      if ( !contains(x1, y1) || contains(x2, y2) ) {
        return false;
      }
      double in = 0;
      double out = 1;
      // Bisection on t in [0, 1]: in stays inside, out stays outside, and each pass halves the
      // gap, so 40 passes narrow it to about 1e-12 of the segment.
      for ( int i = 0; i < 40; i++ ) {
        final double t = ( in + out ) / 2;
        if ( contains(x1 + t * ( x2 - x1 ), y1 + t * ( y2 - y1 )) ) {
          in = t;
        } else {
          out = t;
        }
      }
      // The outside end is used, so the point lies on or just beyond the border.
      result.setLocation(x1 + out * ( x2 - x1 ), y1 + out * ( y2 - y1 ));
      return true;
    }

    public boolean clip( final double x1, final double y1, final double x2, final double y2, final Point2D result ) {
      return intersectsPoint(x1, y1, x2, y2, result);
    }

    /**
     * The point where a ray from the center at the angle (radians) leaves the node.
     */
    public AnchorHit anchorAt( final double angle ) {
      final Point2D.Double p = new Point2D.Double();
      // For positive width and height this radius exceeds half the diagonal, so the end point is
      // outside and the crossing exists; a zero-size node contains nothing, so p stays (0, 0).
      final double r = getWidth() + getHeight();
      intersectsPoint(getCenterX(), getCenterY(), getCenterX() + r * Math.cos(angle), getCenterY() + r * Math.sin(angle), p);
      return new AnchorHit(p.x, p.y);
    }

    /**
     * 2 for a label, 1 for the node itself and 0 for a miss.
     */
    public byte hitPart( final double px, final double py ) {
      // Labels are tested before the node body, so a label lying over the node wins.
      for ( int i = 0; i < labelCount(); i++ ) {
        if ( labelAt(i).containsPoint(px, py) ) {
          return 2;
        }
      }
      return (byte) ( contains(px, py) ? 1 : 0 );
    }

    // State.

    public void setState( final byte state ) {
      this.state = state;
      fireChanged();
    }

    public byte getState() {
      return state;
    }

    public void setStateFlagged( final byte flags, final boolean value ) {
      // Sets or clears only the given bits: SELECTED with value true on state 2 gives 3, and false
      // gives 2 back.
      setState((byte) ( value ? state | flags : state & ~flags ));
    }

    /**
     * A change is told to the selection listeners of the document.
     */
    public void setSelected( final boolean selected ) {
      // Only a real change fires the selection event; repeated calls with the same value are
      // silent.
      if ( isSelected() != selected ) {
        setStateFlagged(SELECTED, selected);
        final Document document = getGraph2D();
        if ( document != null ) {
          document.fireSelectionEvent(node);
        }
      }
    }

    public void setState( final boolean selected ) {
      setSelected(selected);
    }

    public boolean isSelected() {
      return ( state & SELECTED ) != 0;
    }

    public void setHovered( final boolean hovered ) {
      setStateFlagged(HOVERED, hovered);
    }

    public boolean isHovered() {
      return ( state & HOVERED ) != 0;
    }

    // Painting.

    public void paint( final Graphics2D g ) {
      // An invisible node paints nothing, its labels and ports included.
      if ( !isVisible() ) {
        return;
      }
      paintSelf(g);
      paintLabels(g);
      paintStateLayer(g, getState());
    }

    public void draw( final Graphics2D g ) {
      paint(g);
    }

    protected void paintSelf( final Graphics2D g ) {
      final Color fill = getFillColor();
      // A null fill skips filling, but the border is still drawn.
      if ( fill != null ) {
        // Alpha is scaled by opacity and cut to an int: alpha 255 at opacity 0.5 gives 127.
        g.setColor(opacity < 1 ? new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), (int) ( fill.getAlpha() * opacity )) : fill);
        g.fill(getBounds());
      }
      paintBorder(g);
    }

    public void paintBorder( final Graphics2D g ) {
      if ( getLineColor() != null ) {
        g.setColor(getLineColor());
        g.draw(getBounds());
      }
    }

    public void paintLabels( final Graphics2D g ) {
      for ( int i = 0; i < labelCount(); i++ ) {
        labelAt(i).paint(g);
      }
      // Ports are painted after labels, so they lie on top.
      for ( int i = 0; i < listenerCount(); i++ ) {
        listenerAt(i).paint(g);
      }
    }

    public void paintHover( final Graphics2D g ) {
      g.setColor(Color.lightGray);
      g.setStroke(new BasicStroke(3));
      g.draw(getBounds());
      // Leaves a plain 1-wide stroke on g, which later painting on g then uses.
      g.setStroke(new BasicStroke(1));
    }

    /**
     * Paints the node as it looks in the given state.
     */
    public void paintState( final Graphics2D g, final byte state ) {
      // Unlike paint, this ignores visibility and the stored state.
      paintSelf(g);
      paintLabels(g);
      paintStateLayer(g, state);
    }

    /**
     * Paints only the marks of a state: the hover frame and the selection handles.
     */
    public void paintStateLayer( final Graphics2D g, final byte state ) {
      if ( ( state & HOVERED ) != 0 ) {
        paintHover(g);
      }
      if ( ( state & SELECTED ) != 0 ) {
        g.setColor(Color.darkGray);
        final Rectangle2D.Double b = getBounds();
        // i % 2 picks the left or right edge and i / 2 the top or bottom, placing a 5 by 5 handle
        // around each corner: i = 3 gives (x + w - 2, y + h - 2).
        for ( int i = 0; i < 4; i++ ) {
          g.fill(new Rectangle2D.Double(b.x + ( i % 2 ) * b.width - 2, b.y + ( i / 2 ) * b.height - 2, 5, 5));
        }
      }
    }

    /**
     * Labels follow the node by themselves, so only the views are told.
     */
    public void updateLayout() {
      fireChanged();
    }

    // Streams.

    public void writeData( final ObjectOutputStream out ) throws IOException {
      // Version byte 0; readData rejects any other value.
      out.writeByte(0);
      out.writeDouble(x);
      out.writeDouble(y);
      out.writeDouble(width);
      out.writeDouble(height);
      out.writeObject(fillColor);
      out.writeObject(lineColor);
      out.writeObject(textColor);
      // The font is stored as line width and style, from which readData builds a new LineType.
      out.writeFloat(font.getLineWidth());
      out.writeByte(font.getLineStyle());
      out.writeBoolean(visible);
      out.writeByte(type);
      // Labels are written as a count followed by their texts; readData rebuilds them with
      // createLabel.
      out.writeInt(labels.size());
      for ( int i = 0; i < labels.size(); i++ ) {
        out.writeObject(labelAt(i).getText());
      }
    }

    public void readData( final ObjectInputStream in ) throws IOException, ClassNotFoundException {
      final byte version = in.readByte();
      // A wrong version throws before any field changes.
      if ( version != 0 ) {
        throw new UnsupportedVersionException((byte) 0, version);
      }
      // Fields are read in exactly the order writeData writes them, so a change to one side must
      // be matched on the other.
      x = in.readDouble();
      y = in.readDouble();
      width = in.readDouble();
      height = in.readDouble();
      fillColor = (Color) in.readObject();
      lineColor = (Color) in.readObject();
      textColor = (Color) in.readObject();
      font = new LineType(in.readFloat(), in.readByte());
      visible = in.readBoolean();
      type = in.readByte();
      // Existing labels are dropped and replaced, while ports are kept.
      labels.clear();
      for ( int n = in.readInt(); n > 0; n-- ) {
        // Labels are added straight to the list, so reading fires no change at all.
        final GraphElement label = createLabel();
        label.setText((String) in.readObject());
        labels.add(label);
      }
    }
}
