package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

/**
 * A view showing a Document. The view centre is a world point shown in the middle of the
 * component; zoom scales world units to pixels. Mouse events go to the view modes in world
 * coordinates, keys to the default actions (Delete deletes the selection, Ctrl+A selects by
 * kind), and the view repaints whenever its document updates its edit modes.
 */
public class GraphView extends JComponent implements EditMode, ActionContext, app.table.canvas.GraphCanvas {

    private Document graph;
    private double zoom = 1;
    private double centerX;
    private double centerY;
    private final GraphLayerRenderer renderer = new GraphLayerRenderer();
    private final List drawables = new ArrayList();
    private final List viewModes = new ArrayList();
    private final Point2D.Double lastMouse = new Point2D.Double();
    private PageFormat pageFormat = new PageFormat();
    private boolean snapping;
    private double gridSpacing = 10;

    public GraphView() {
      this(new Document());
    }

    public GraphView( final Document graph ) {
      setGraph(graph);
      setPreferredSize(new Dimension(400, 300));
      setBackground(Color.WHITE);
      setOpaque(true);
      final MouseAdapter input = new MouseAdapter() {
        public void mousePressed( final MouseEvent e ) { dispatch(e); }
        public void mouseReleased( final MouseEvent e ) { dispatch(e); }
        public void mouseClicked( final MouseEvent e ) { dispatch(e); }
        public void mouseMoved( final MouseEvent e ) { dispatch(e); }
        public void mouseDragged( final MouseEvent e ) { dispatch(e); }
      };
      addMouseListener(input);
      addMouseMotionListener(input);
      getActionMap().setParent(new DefaultActions(this).getActions());
      getInputMap().put(KeyStroke.getKeyStroke("DELETE"), DefaultActions.DELETE_SELECTION);
      getInputMap().put(KeyStroke.getKeyStroke("ctrl A"), DefaultActions.SELECT_ALL);
    }

    public Document getGraph() {
      return graph;
    }

    public Document getGraph2D() {
      return graph;
    }

    /**
     * Shows the given document; the view registers with it as an edit mode to hear of updates.
     */
    public void setGraph( final Document graph ) {
      if ( this.graph != null ) {
        this.graph.removeEditMode(this);
      }
      this.graph = graph;
      graph.addEditMode(this);
      repaint();
    }

    public JComponent getComponent() {
      return this;
    }

    // Zoom and view centre.

    public double getZoom() {
      return zoom;
    }

    public double getScale() {
      return zoom;
    }

    public void setZoom( final double zoom ) {
      this.zoom = zoom;
    }

    /**
     * The world point shown in the middle of the view.
     */
    public Point2D getCenter() {
      return new Point2D.Double(centerX, centerY);
    }

    public void setCenter( final double x, final double y ) {
      this.centerX = x;
      this.centerY = y;
    }

    public double toWorldX( final int x ) {
      return ( x - getWidth() / 2.0 ) / zoom + centerX;
    }

    public double toWorldY( final int y ) {
      return ( y - getHeight() / 2.0 ) / zoom + centerY;
    }

    public int toViewX( final double x ) {
      return (int) Math.floor(( x - centerX ) * zoom + getWidth() / 2.0);
    }

    public int toViewY( final double y ) {
      return (int) Math.floor(( y - centerY ) * zoom + getHeight() / 2.0);
    }

    public Point2D getLastMousePosition() {
      return new Point2D.Double(lastMouse.x, lastMouse.y);
    }

    // Modes and drawables.

    public void addViewMode( final ViewMode mode ) {
      mode.view = this;
      viewModes.add(mode);
    }

    public void removeViewMode( final ViewMode mode ) {
      viewModes.remove(mode);
    }

    public void addDrawable( final Paintable drawable ) {
      drawables.add(drawable);
      repaint();
    }

    public void removeDrawable( final Paintable drawable ) {
      drawables.remove(drawable);
      repaint();
    }

    /**
     * Hands a Swing mouse event to every view mode, at its world position.
     */
    protected void dispatch( final MouseEvent e ) {
      lastMouse.setLocation(toWorldX(e.getX()), toWorldY(e.getY()));
      final Mouse2DEvent event = new Mouse2DEvent(this, lastMouse.x, lastMouse.y, e);
      final Object[] modes = viewModes.toArray();
      for ( int i = 0; i < modes.length; i++ ) {
        ( (ViewMode) modes[i] ).handle(event);
      }
    }

    /**
     * The items at the world point, of the kinds in mask (1 nodes, 2 edges, 8 bends, 0x10 node
     * labels, 0x20 edge labels, 0x40 ports): the first hit of each kind, ports first and edges
     * last. With firstOnly, only the first hit.
     */
    public InputContext findItems( final double x, final double y, final int mask, final boolean firstOnly ) {
      final int[] bits = {0x40, 8, 0x20, 0x10, 1, 2};
      final int[] kinds = {HitResult.NODE_PORT, HitResult.BEND, HitResult.EDGE_LABEL, HitResult.NODE_LABEL, HitResult.NODE, HitResult.EDGE};
      final InputContext result = new InputContext();
      for ( int i = 0; i < bits.length; i++ ) {
        if ( ( mask & bits[i] ) != 0 ) {
          final HitResult hit = new HitResult(graph, x, y, true, kinds[i]);
          if ( hit.hasHits() ) {
            result.add(hit.getFirstHit());
            if ( firstOnly ) {
              break;
            }
          }
        }
      }
      return result;
    }

    // Updates.

    public void update() {
      repaint();
    }

    public void update( final double x, final double y, final double width, final double height ) {
      repaint(toViewX(x) - 1, toViewY(y) - 1, (int) Math.ceil(width * zoom) + 2, (int) Math.ceil(height * zoom) + 2);
    }

    public void updateView() {
      repaint();
    }

    public void refresh() {
      updateView();
    }

    protected void paintComponent( final Graphics g ) {
      final Graphics2D g2 = (Graphics2D) g.create();
      try {
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.translate(getWidth() / 2.0, getHeight() / 2.0);
        g2.scale(zoom, zoom);
        g2.translate(-centerX, -centerY);
        renderer.paint(g2, graph);
        for ( int i = 0; i < drawables.size(); i++ ) {
          ( (Paintable) drawables.get(i) ).paint(g2);
        }
      } finally {
        g2.dispose();
      }
    }

    public PageFormat getPageFormat() {
      return pageFormat;
    }

    public void setPageFormat( final PageFormat pageFormat ) {
      this.pageFormat = pageFormat;
    }

    /**
     * Whether points moved in this view snap to its grid.
     */
    public boolean isSnapping() {
      return snapping;
    }

    public void setSnapping( final boolean snapping ) {
      this.snapping = snapping;
    }

    public double getGridSpacing() {
      return gridSpacing;
    }

    public double getSpacing() {
      return getGridSpacing();
    }

    public void setGridSpacing( final double gridSpacing ) {
      this.gridSpacing = gridSpacing;
    }

    // For the layout animation: scroll bar policies (ScrollPaneConstants values, kept for the
    // scroll pane around the view) and fitting a world rectangle.

    private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    private int horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;

    public int getVerticalScrollBarPolicy() {
      return verticalPolicy;
    }

    public int getHorizontalScrollBarPolicy() {
      return horizontalPolicy;
    }

    public void setScrollBarPolicy( final int vertical, final int horizontal ) {
      verticalPolicy = vertical;
      horizontalPolicy = horizontal;
    }

    /**
     * The world rectangle the view shows.
     */
    public Rectangle getWorldRect() {
      return new Rectangle((int) toWorldX(0), (int) toWorldY(0), (int) Math.ceil(getWidth() / zoom), (int) Math.ceil(getHeight() / zoom));
    }

    /**
     * Centres the view on the world rectangle and zooms so it fills the view. A view without a
     * size keeps its zoom.
     */
    public void fitRect( final Rectangle r ) {
      setCenter(r.getCenterX(), r.getCenterY());
      if ( getWidth() > 0 && getHeight() > 0 && r.width > 0 && r.height > 0 ) {
        setZoom(Math.min(getWidth() / (double) r.width, getHeight() / (double) r.height));
      }
    }
}
