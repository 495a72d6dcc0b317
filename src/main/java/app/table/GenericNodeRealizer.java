/*
 * All instances share one static RealizerFactory, and a new realizer takes that factory's default
 * configuration. Painting and hit testing go to the configuration's nodePainter and fillRealizer,
 * and fall back to BaseNode when either is null. Each realizer keeps its own user data and its own
 * map of style properties.
 */
package app.table;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Set;

/**
 * A node realizer that paints and hit-tests through the parts of a named configuration of the
 * RealizerFactory.
 */
public class GenericNodeRealizer extends BaseNode {

    private static final RealizerFactory factory = new RealizerFactory();

    RealizerConfig config;
    private Object userData;
    private final HashMap styleProperties = new HashMap();

    public GenericNodeRealizer() {
      config = factory.getDefault();
    }

    public GenericNodeRealizer( final Realizer r ) {
      super(r);
      // Only a GenericNodeRealizer source passes on its configuration, and it passes the same
      // object, so both realizers share it; any other realizer gets the factory default.
      config = r instanceof GenericNodeRealizer ? ( (GenericNodeRealizer) r ).config : factory.getDefault();
    }

    public static RealizerFactory getFactory() {
      return factory;
    }

    public Realizer wrap( final Realizer r ) {
      return new GenericNodeRealizer(r);
    }

    public RealizerConfig getOwner() {
      return config;
    }

    /**
     * The name of the configuration the realizer paints through.
     */
    public String getCustomConfiguration() {
      return config.name;
    }

    public Object getUserData() {
      return userData;
    }

    public void setUserData( final Object userData ) {
      this.userData = userData;
    }

    /**
     * Named properties of the node's style, read by painters (ShadowPainter, for one).
     */
    public Set getStyleProperties() {
      // This is the map's live entry view: later setStyleProperty calls show in it, and removing
      // an entry removes that property.
      return styleProperties.entrySet();
    }

    public void setStyleProperty( final String key, final Object value ) {
      // Setting a key again replaces its earlier value.
      styleProperties.put(key, value);
    }

    public Object getProperty( final String key ) {
      return styleProperties.get(key);
    }

    void invalidateState() {
      fireChanged();
    }

    void invalidateLabels() {
      updateLayout();
    }

    protected void paintSelf( final Graphics2D g ) {
      if ( config.nodePainter != null ) {
        config.nodePainter.paint(this, g);
      } else {
        super.paintSelf(g);
      }
    }

    public boolean contains( final double x, final double y ) {
      return config.fillRealizer != null ? config.fillRealizer.hitTest(this, x, y) : super.contains(x, y);
    }
}
