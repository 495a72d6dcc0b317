package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A node port: a place on a node, given as an offset from the node's center, that edge ends can
 * be bound to. It paints and hit-tests through its PortConfig.
 */
public class AnimationKey {

    private static final PortConfigRegistry registry = new PortConfigRegistry(null);

    Realizer owner;
    PortConfig portConfig;
    private double offsetX;
    private double offsetY;
    private boolean selected;
    private TweenFactory parameter;

    public AnimationKey( final double offsetX, final double offsetY ) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.portConfig = registry.getDefaultConfig();
    }

    AnimationKey copy( final Realizer owner ) {
      final AnimationKey port = new AnimationKey(offsetX, offsetY);
      port.owner = owner;
      port.portConfig = portConfig;
      port.parameter = parameter;
      return port;
    }

    public static PortConfigRegistry getConfigRegistry() {
      return registry;
    }

    public Realizer getRealizer() {
      return owner;
    }

    public double getX() {
      return owner.getCenterX() + getLocation(this).x;
    }

    public double getY() {
      return owner.getCenterY() + getLocation(this).y;
    }

    /**
     * The model parameter that places the port; until one is set, the port's own offset.
     */
    public TweenFactory getModelParameter() {
      return parameter != null ? parameter : new TweenFactory.Offset(new app.geom.Coordinate(offsetX, offsetY));
    }

    public void setModelParameter( final TweenFactory parameter ) {
      this.parameter = parameter;
    }

    /**
     * The port's place relative to its node's centre.
     */
    public static app.geom.Coordinate getLocation( final AnimationKey port ) {
      return port.getModelParameter().getOffset();
    }

    public static AnimationKey forEdge( final Document graph, final app.lookup.Edge edge, final boolean source ) {
      return of(graph, edge, source);
    }

    public boolean isActive() {
      return isSelected();
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected( final boolean selected ) {
      if ( this.selected != selected ) {
        this.selected = selected;
        final Document document = owner == null ? null : owner.getGraph2D();
        if ( document != null ) {
          document.fireSelectionEvent(this);
        }
      }
    }

    public void paint( final Graphics2D g ) {
      if ( portConfig.style != null ) {
        portConfig.style.paint(this, g);
      } else {
        g.setColor(selected ? Color.red : Color.darkGray);
        g.fill(new Rectangle2D.Double(getX() - 3, getY() - 3, 6, 6));
      }
    }

    /**
     * Without a behavior in the configuration, a port is hit within 3 units of its place.
     */
    public boolean contains( final double x, final double y ) {
      if ( portConfig.behavior != null ) {
        return portConfig.behavior.hitTest(this, x, y);
      }
      return Math.abs(x - getX()) <= 3 && Math.abs(y - getY()) <= 3;
    }

    /**
     * The node port the given end of the edge is bound to, or null.
     */
    public static AnimationKey of( final Document graph, final app.lookup.Edge edge, final boolean source ) {
      final Curve c = graph.getEdgeRealizer(edge);
      return source ? snapshotStart(c) : snapshotEnd(c);
    }

    /**
     * The node port the source end of the edge is bound to, or null.
     */
    public static AnimationKey snapshotStart( final Curve curve ) {
      return curve.sourceKey;
    }

    public static AnimationKey snapshotEnd( final Curve curve ) {
      return curve.targetKey;
    }

    /**
     * Binds the source end of the edge to the node port; null unbinds it.
     */
    public static void restoreStart( final AnimationKey port, final Curve curve ) {
      curve.sourceKey = port;
    }

    public static void restoreEnd( final AnimationKey port, final Curve curve ) {
      curve.targetKey = port;
    }
}
