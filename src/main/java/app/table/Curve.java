/*
 * Holds an edge's geometry and looks: two ports, an ordered bend list in a NodeHandle, labels,
 * colour, end renderers and selection. Changes only mark the path dirty; getPath, getBounds and
 * the intersection getters rebuild it through updatePath, which builds the path from the two node
 * centres via chooseMode and then recomputes the bounds. Subclasses supply bend linking, path
 * export and copying. Realizer and document lookups go through the edge's graph, so building and
 * painting need the curve attached to an edge of a Document. writeState and readState use a
 * versioned stream with a fixed field order.
 */
package app.table;

import app.geom.Coordinate;
import app.io.UnsupportedVersionException;
import app.layout.EdgeLayout;
import app.lookup.Edge;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The edge realizer: the path of an edge from its source port over its bends to its target port,
 * with labels (Annotation), end renderers and painting. The path is computed lazily after each
 * change.
 */
public abstract class Curve implements EdgeLayout {

    /**
     * Each BendOffset here points back to this curve, and moving one invalidates the path.
     */
    protected NodeHandle points = new NodeHandle(this);
    protected GeneralPath path = new GeneralPath();
    /**
     * Null until the first path build; getBounds forces that build before returning it.
     */
    protected Rectangle2D.Float bounds;
    private final ArrayList labels = new ArrayList();
    private Port sourcePort;
    private Port targetPort;
    /**
     * When set, these give the end points in place of the ports, as getSourcePoint and
     * getTargetPoint show.
     */
    AnimationKey sourceKey;
    AnimationKey targetKey;
    private Edge edge;
    /**
     * Starts true so the first getPath builds the path.
     */
    private boolean dirty = true;
    private boolean selected;
    private boolean visible = true;
    private boolean faded;
    private byte type;
    private Color lineColor = Color.black;
    private ShapeRenderer startRenderer;
    private ShapeRenderer endRenderer;
    /**
     * Not built here; the getters call getPath first, so a dirty path is rebuilt before they are
     * read.
     */
    Point2D.Double sourceIntersection = new Point2D.Double();
    Point2D.Double targetIntersection = new Point2D.Double();
    private static final Stroke LINE_STROKE = new BasicStroke(1);
    private static final Stroke HIGHLIGHT_STROKE = new BasicStroke(3);
    private static final Paint HIGHLIGHT_PAINT = new Color(255, 200, 0);

    public Curve() {
      // Fresh ports mean a new curve never has null ends; setSourcePort also binds each port to
      // this curve.
      setSourcePort(new Port());
      setTargetPort(new Port());
    }

    /**
     * Copies ports, bends, labels and looks of curve; the copy is not attached to an edge.
     */
    public Curve( final Curve curve ) {
      // Ports are copied so that each curve owns its own port objects, since setSourcePort binds
      // the port to its new owner.
      setSourcePort(curve.getSourcePort().copy());
      setTargetPort(curve.getTargetPort().copy());
      for ( int i = 0; i < curve.bendCount(); i++ ) {
        // Only coordinates are copied, so the copy's bends start unselected.
        points.add(new BendOffset(this, curve.getBend(i).getX(), curve.getBend(i).getY()));
      }
      for ( int i = 0; i < curve.labelCount(); i++ ) {
        final Annotation label = new Annotation(curve.getLabel(i));
        // The label is bound to the copy here, so it does not stay bound to the curve it was
        // copied from.
        label.curve = this;
        labels.add(label);
      }
      // The edge, the end keys and the faded flag are not copied; the renderers and colour are
      // shared by reference, and the copy's path starts dirty.
      selected = curve.selected;
      visible = curve.visible;
      type = curve.type;
      lineColor = curve.lineColor;
      startRenderer = curve.startRenderer;
      endRenderer = curve.endRenderer;
    }

    /**
     * A new curve of this kind copying the given one.
     */
    public abstract Curve createCopy( Curve curve );

    public Curve copy() {
      // Going through createCopy gives a copy of the same subclass as this curve.
      return createCopy(this);
    }

    public void attach( final Edge edge ) {
      this.edge = edge;
      // A new edge means new end nodes, so the old path no longer fits.
      invalidate();
    }

    public Edge getEdge() {
      return edge;
    }

    Document getDocument() {
      // Null when unattached or when the edge's graph is not a Document.
      return edge != null && edge.getGraph() instanceof Document ? (Document) edge.getGraph() : null;
    }

    /**
     * Marks the path for recomputation.
     */
    public void invalidate() {
      // Only a flag; the rebuild waits for the next getPath, getBounds or intersection read.
      dirty = true;
    }

    public boolean isPathDirty() {
      return dirty;
    }

    protected void fireChanged() {
      // Used by the bend and label list changes, so unlike setSourcePort these also make the
      // document update its edit modes.
      invalidate();
      final Document document = getDocument();
      if ( document != null ) {
        document.updateEditModes();
      }
    }

    public void notifyChanged() {
      fireChanged();
    }

    // Ends.

    public Port getSourcePort() {
      return sourcePort;
    }

    public Port getTargetPort() {
      return targetPort;
    }

    public void setSourcePort( final Port port ) {
      // Only invalidates; the document is not told, unlike fireChanged.
      port.setOwner(this);
      sourcePort = port;
      invalidate();
    }

    public void setTargetPort( final Port port ) {
      port.setOwner(this);
      targetPort = port;
      invalidate();
    }

    public Realizer getSourceRealizer() {
      // Needs an attached curve in a Document, since edge and getDocument are used without a null
      // test.
      return getDocument().getRealizer(edge.source());
    }

    public Realizer getTargetRealizer() {
      return getDocument().getRealizer(edge.target());
    }


    /**
     * Where the path leaves the source node, as of the last path update.
     */
    public Point2D getSourceIntersection() {
      getPath();
      return sourceIntersection;
    }

    public Point2D getTargetIntersection() {
      getPath();
      return targetIntersection;
    }

    /**
     * The place of the source end: its bound node port, or the source port on its node.
     */
    public Point2D getSourcePoint() {
      // An end key takes precedence over the port; otherwise the port's relative offset is turned
      // into an absolute point on its node's realizer. A new point is made on each call.
      return sourceKey != null ? new Point2D.Double(sourceKey.getX(), sourceKey.getY())
          : new Point2D.Double(sourcePort.absoluteX(getSourceRealizer()), sourcePort.absoluteY(getSourceRealizer()));
    }

    public Point2D getTargetPoint() {
      return targetKey != null ? new Point2D.Double(targetKey.getX(), targetKey.getY())
          : new Point2D.Double(targetPort.absoluteX(getTargetRealizer()), targetPort.absoluteY(getTargetRealizer()));
    }

    /**
     * The offset of the source port from the center of its node.
     */
    public Coordinate getSource() {
      return new Coordinate(sourcePort.getX(), sourcePort.getY());
    }

    public void setSource( final Coordinate c ) {
      sourcePort.setLocation(c.getX(), c.getY());
    }

    public Coordinate getTarget() {
      return new Coordinate(targetPort.getX(), targetPort.getY());
    }

    public void setTarget( final Coordinate c ) {
      targetPort.setLocation(c.getX(), c.getY());
    }

    public ShapeRenderer getStartRenderer() {
      return startRenderer;
    }

    public void setStartRenderer( final ShapeRenderer renderer ) {
      startRenderer = renderer;
    }

    public ShapeRenderer getEndRenderer() {
      return endRenderer;
    }

    public void setEndRenderer( final ShapeRenderer renderer ) {
      endRenderer = renderer;
    }

    // Bends.

    public int bendCount() {
      return points.size();
    }

    public BendOffset getBend( final int index ) {
      return (BendOffset) points.get(index);
    }

    public BendIterator bends() {
      return points.iterator();
    }

    public Coordinate getPoint( final int index ) {
      return new Coordinate(getBend(index).getX(), getBend(index).getY());
    }

    public void setPoint( final int index, final double x, final double y ) {
      getBend(index).setLocation(x, y);
    }

    /**
     * elements and elementCount count bends, while size and the label aliases below count labels.
     */
    public BendIterator elements() {
      return bends();
    }

    public int elementCount() {
      return bendCount();
    }

    public BendOffset getFirstBend() {
      return (BendOffset) points.first();
    }

    public BendOffset getLastBend() {
      return (BendOffset) points.last();
    }

    /**
     * Appends a bend before the target end.
     */
    public BendOffset createBend( final double x, final double y ) {
      // Passing the last bend with eventKind 1 links the new bend after it, so bends are appended
      // in call order.
      return createPointAfter(x, y, (BendOffset) points.last(), 1);
    }

    public BendOffset setEndpoint( final double x, final double y ) {
      return createBend(x, y);
    }

    /**
     * Makes a bend and links it next to lastPoint as linkPoint does.
     */
    public abstract BendOffset createPointAfter( double x, double y, BendOffset lastPoint, int eventKind );

    /**
     * Links the bend after lastPoint (eventKind 1; a null lastPoint means the front) or before it
     * (eventKind 0; null means the end).
     */
    public abstract void linkPoint( BendOffset bend, BendOffset lastPoint, int eventKind );

    /**
     * Adds a bend at the point, in the path segment it lies on.
     */
    public abstract BendOffset addPointAt( double x, double y );

    public abstract BendOffset removePoint( BendOffset bend );

    public void removeBend( final BendOffset bend ) {
      removePoint(bend);
    }

    public void clearBends() {
      // Goes through fireChanged, so the document's edit modes are updated too.
      points.clear();
      fireChanged();
    }

    // Path.

    public Shape getPath() {
      if ( dirty ) {
        updatePath();
      }
      return path;
    }

    protected void updatePath() {
      // Cleared before building, so any getPath call made during the build returns the new path
      // instead of starting another build.
      dirty = false;
      // A new object each time, so a path handed out earlier is not changed by later builds.
      path = new GeneralPath();
      final Realizer s = getSourceRealizer();
      final Realizer t = getTargetRealizer();
      // The node centres are the reference points; the returned mode byte is not kept.
      chooseMode(new Point2D.Double(s.getCenterX(), s.getCenterY()), new Point2D.Double(t.getCenterX(), t.getCenterY()));
      // Must follow the build, since the bounds start from the path's own bounds.
      bounds = computeBounds(new Rectangle2D.Float());
    }

    /**
     * Builds the path and gives the kind of path built.
     */
    protected byte chooseMode( final Point2D sourceCenter, final Point2D targetCenter ) {
      // Subclasses may override this to build the path another way; the base delegates to
      // ModeResolver.
      return ModeResolver.resolveDefault(this, path, sourceCenter, targetCenter);
    }

    public abstract void exportPath( PathSink target );

    public void writeTo( final PathSink target ) {
      exportPath(target);
    }

    Rectangle2D.Float computeBounds( Rectangle2D.Float result ) {
      if ( result == null ) {
        result = new Rectangle2D.Float();
      }
      // Starts from the path, then grows by what each port adds on its node and by each visible
      // label; hidden labels do not count.
      result.setRect(path.getBounds2D());
      sourcePort.extendBounds(result, getSourceRealizer());
      targetPort.extendBounds(result, getTargetRealizer());
      for ( int i = 0; i < labelCount(); i++ ) {
        if ( getLabel(i).isVisible() ) {
          result.add(getLabel(i).getBounds());
        }
      }
      return result;
    }

    public Rectangle2D getBounds() {
      getPath();
      // The cached rectangle itself is returned, so changing it changes the stored bounds until
      // the next rebuild.
      return bounds;
    }

    /**
     * Adds the bounds of the edge to r; a rectangle of negative size counts as empty.
     */
    public void addBounds( final Rectangle r ) {
      // Example: r at 0,0 with width -1 is replaced by the curve's bounds, while r at 0,0 of size
      // 10 is grown to hold them.
      if ( r.width < 0 || r.height < 0 ) {
        r.setRect(getBounds());
      } else {
        r.add(getBounds());
      }
    }

    public boolean intersects( final Rectangle2D rect ) {
      return intersectsArea(rect, true);
    }

    public boolean intersectsArea( final Rectangle2D rect, final boolean labels ) {
      // The path is tested first; labels are tested only when labels is true, and only visible
      // ones.
      if ( getPath().intersects(rect) ) {
        return true;
      }
      for ( int i = 0; labels && i < labelCount(); i++ ) {
        if ( getLabel(i).isVisible() && getLabel(i).getBounds().intersects(rect) ) {
          return true;
        }
      }
      return false;
    }

    /**
     * The 1-based index of the path segment within 5 units of the point, or 0.
     */
    public int findSegmentIndex( final double x, final double y ) {
      final ArrayList line = polyline();
      // Segment i joins polyline points i-1 and i, and the first close segment wins. With no bends
      // there is one segment, index 1. The test uses squared distance: 25 is 5 squared, so a point
      // exactly 5 away misses.
      for ( int i = 1; i < line.size(); i++ ) {
        final Point2D a = (Point2D) line.get(i - 1);
        final Point2D b = (Point2D) line.get(i);
        if ( Line2D.ptSegDistSq(a.getX(), a.getY(), b.getX(), b.getY(), x, y) < 25 ) {
          return i;
        }
      }
      return 0;
    }

    public boolean contains( final double x, final double y ) {
      return findSegmentIndex(x, y) > 0;
    }

    private ArrayList polyline() {
      final ArrayList line = new ArrayList();
      // The polyline runs from the end points given by keys or ports, not from the clipped
      // intersections.
      line.add(getSourcePoint());
      for ( int i = 0; i < bendCount(); i++ ) {
        line.add(new Point2D.Double(getBend(i).getX(), getBend(i).getY()));
      }
      line.add(getTargetPoint());
      return line;
    }

    /**
     * The middle of the polyline: its middle point, or the middle of its middle segment.
     */
    Point2D getMiddle() {
      final ArrayList line = polyline();
      final int n = line.size();
      // With n points: n 2 gives indices 0 and 1, the middle of the straight line; n 3 gives index
      // 1 twice, the single bend; n 4 gives 1 and 2, the middle of the middle segment.
      final Point2D a = (Point2D) line.get(( n - 1 ) / 2);
      final Point2D b = (Point2D) line.get(n / 2);
      return new Point2D.Double(( a.getX() + b.getX() ) / 2, ( a.getY() + b.getY() ) / 2);
    }

    // Labels.

    public int labelCount() {
      return labels.size();
    }

    /**
     * size and the aliases up to itemCount count labels, not bends.
     */
    public int size() {
      return labelCount();
    }

    public int annotationCount() {
      return labelCount();
    }

    public int getLabelCount() {
      return labelCount();
    }

    public int itemCount() {
      return labelCount();
    }

    public Annotation annotationAt( final int index ) {
      return getLabel(index);
    }

    public Annotation getItem( final int index ) {
      return getLabel(index);
    }

    public void removeAnnotation( final Annotation label ) {
      remove(label);
    }

    public Annotation getLabel( final int index ) {
      return (Annotation) labels.get(index);
    }

    public Annotation get( final int index ) {
      return getLabel(index);
    }

    /**
     * A new label of this curve, not yet added.
     */
    public Annotation newLabel() {
      return new Annotation(this);
    }

    public void add( final Annotation label ) {
      // The list does not check for duplicates, so adding the same label twice lists it twice.
      label.curve = this;
      labels.add(label);
      fireChanged();
    }

    public void remove( final Annotation label ) {
      // Removes the first occurrence only; a label not in the list leaves it unchanged, but the
      // change is still fired.
      labels.remove(label);
      fireChanged();
    }

    public void removeLabel( final int index ) {
      // The int overload removes by position, so an index out of range throws.
      labels.remove(index);
      fireChanged();
    }

    /**
     * The text of the first label, which is made when needed.
     */
    public void setText( final String text ) {
      if ( labelCount() == 0 ) {
        // add fires the change for the new label; the text itself is stored by the label.
        add(newLabel());
      }
      getLabel(0).setText(text);
    }

    public String getText() {
      // An unlabelled curve reads as an empty string, not null.
      return labelCount() == 0 ? "" : getLabel(0).getText();
    }

    // State.

    public byte getType() {
      return type;
    }

    public void setType( final byte type ) {
      // Only stored and streamed; the path is not invalidated.
      this.type = type;
    }

    public boolean isSelected() {
      return selected;
    }

    /**
     * A change is told to the selection listeners of the document.
     */
    public void setSelected( final boolean selected ) {
      if ( this.selected != selected ) {
        // Unchanged values fire nothing; the event carries the edge, whereas a bend's event
        // carries the bend.
        this.selected = selected;
        final Document document = getDocument();
        if ( document != null ) {
          document.fireSelectionEvent(edge);
        }
      }
    }

    public boolean isVisible() {
      return visible;
    }

    public void setVisible( final boolean visible ) {
      // Neither invalidates nor fires an event.
      this.visible = visible;
    }

    public boolean isDrawable() {
      return visible && getDocument() != null;
    }

    public static boolean shouldPaint( final Curve curve, final Graphics2D g ) {
      // A null curve is never painted; the graphics argument plays no part.
      return curve != null && curve.isDrawable();
    }

    public Color getLineColor() {
      return lineColor;
    }

    public Color getColor() {
      return getLineColor();
    }

    public void setColor( final Color color ) {
      setLineColor(color);
    }

    /**
     * A faded curve paints its line only, without ends, bends and labels.
     */
    public void setFaded( final boolean faded ) {
      this.faded = faded;
    }

    public void setLineColor( final Color color ) {
      lineColor = color;
    }

    public void paint( final Graphics2D g ) {
      if ( !isDrawable() ) {
        return;
      }
      g.setColor(lineColor);
      // Selected curves get width 2; the stroke is then reset to width 1 for ends, bends and
      // labels, not restored to the caller's stroke.
      g.setStroke(new BasicStroke(selected ? 2 : 1));
      g.draw(getPath());
      g.setStroke(new BasicStroke(1));
      if ( faded ) {
        return;
      }
      paintTerminals(g);
      paintBends(g);
      paintLabels(g);
    }

    /**
     * The arrows at the clipped ends, pointing out of the nodes toward the ports.
     */
    public void paintTerminals( final Graphics2D g ) {
      // The path build sets the intersections, so it runs first. Each renderer gets the clipped
      // end and a direction from it toward the port point.
      getPath();
      if ( startRenderer != ShapeRenderer.NONE ) {
        startRenderer.render(g, sourceIntersection.x, sourceIntersection.y, getSourcePoint().getX() - sourceIntersection.x, getSourcePoint().getY() - sourceIntersection.y);
      }
      if ( endRenderer != ShapeRenderer.NONE ) {
        endRenderer.render(g, targetIntersection.x, targetIntersection.y, getTargetPoint().getX() - targetIntersection.x, getTargetPoint().getY() - targetIntersection.y);
      }
    }

    /**
     * A mark on each bend of a selected curve and on each selected bend.
     */
    public void paintBends( final Graphics2D g ) {
      for ( int i = 0; i < bendCount(); i++ ) {
        if ( selected || getBend(i).isSelected() ) {
          // The 5 by 5 mark spans x-2 to x+3 and y-2 to y+3.
          g.fill(new Rectangle2D.Double(getBend(i).getX() - 2, getBend(i).getY() - 2, 5, 5));
        }
      }
    }

    /**
     * A wider mark in the highlight paint under each selected bend.
     */
    public void paintHighlightedBends( final Graphics2D g ) {
      final Paint old = g.getPaint();
      g.setPaint(getHighlightPaint());
      for ( int i = 0; i < bendCount(); i++ ) {
        if ( getBend(i).isSelected() ) {
          // The 9 by 9 mark spans x-4 to x+5; the caller's paint is restored afterwards.
          g.fill(new Rectangle2D.Double(getBend(i).getX() - 4, getBend(i).getY() - 4, 9, 9));
        }
      }
      g.setPaint(old);
    }

    /**
     * The port marks of both ends.
     */
    public void paintDecorations( final Graphics2D g ) {
      // Needs both realizers, so the curve must be attached to an edge of a Document.
      sourcePort.paint(g, getSourceRealizer());
      targetPort.paint(g, getTargetRealizer());
    }

    public boolean isSmoothed() {
      return false;
    }

    public Paint getLinePaint() {
      return lineColor;
    }

    public Stroke getLineStroke() {
      return LINE_STROKE;
    }

    public static Paint getHighlightPaint() {
      return HIGHLIGHT_PAINT;
    }

    public static Stroke getHighlightStroke() {
      return HIGHLIGHT_STROKE;
    }

    public ShapeRenderer getSourceArrow() {
      return startRenderer;
    }

    public ShapeRenderer getTargetArrow() {
      return endRenderer;
    }

    /**
     * The document of the edge: the overlay hint of a painting is aimed at it.
     */
    public Document getOwner() {
      // Null when the curve is not attached to an edge of a Document.
      return getDocument();
    }

    public void draw( final Graphics2D g ) {
      paint(g);
    }

    public void paintLabels( final Graphics2D g ) {
      for ( int i = 0; i < labelCount(); i++ ) {
        getLabel(i).paint(g);
      }
    }

    // Streams.

    public void writeState( final ObjectOutputStream out ) throws IOException {
      // Stream order is version 0, type, colour, both ports, bend count with x,y pairs, then label
      // count with texts. Only bend coordinates and label texts are written: selection,
      // visibility, fading and end renderers are not part of it.
      out.writeByte(0);
      out.writeByte(type);
      out.writeObject(lineColor);
      sourcePort.writeState(out);
      targetPort.writeState(out);
      out.writeInt(bendCount());
      for ( int i = 0; i < bendCount(); i++ ) {
        out.writeDouble(getBend(i).getX());
        out.writeDouble(getBend(i).getY());
      }
      out.writeInt(labelCount());
      for ( int i = 0; i < labelCount(); i++ ) {
        out.writeObject(getLabel(i).getText());
      }
    }

    public void readState( final ObjectInputStream in ) throws IOException, ClassNotFoundException {
      final byte version = in.readByte();
      // Any version other than 0 is rejected before anything else is read, reporting the expected
      // and the found version.
      if ( version != 0 ) {
        throw new UnsupportedVersionException((byte) 0, version);
      }
      type = in.readByte();
      lineColor = (Color) in.readObject();
      sourcePort.readState(in);
      targetPort.readState(in);
      points.clear();
      for ( int n = in.readInt(); n > 0; n-- ) {
        // Java evaluates arguments left to right, so x is read before y, matching the write order.
        points.add(new BendOffset(this, in.readDouble(), in.readDouble()));
      }
      labels.clear();
      for ( int n = in.readInt(); n > 0; n-- ) {
        // Labels come from newLabel and are put straight into the list rather than through add, so
        // reading fires no change events; the final invalidate marks the path for rebuilding.
        final Annotation label = newLabel();
        label.setText((String) in.readObject());
        labels.add(label);
      }
      invalidate();
    }
}
