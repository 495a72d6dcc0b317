package app.table;

import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.GraphData;
import app.layout.NodeBounds;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The model of a port label: the parameter is a port of the node, and the label sits centred on
 * the port.
 */
public class RealizerLookup implements GraphData {

    /**
     * The port of the realizer that key stands for, or null.
     */
    public static AnimationKey find( final Realizer r, final Object key ) {
      for ( int i = 0; i < r.animationCount(); i++ ) {
        if ( r.animationAt(i) == key ) {
          return (AnimationKey) key;
        }
      }
      return null;
    }

    /**
     * The labels of the port's node that this model puts on the port.
     */
    public static Collection labelsOf( final AnimationKey port ) {
      final Collection labels = new ArrayList();
      final Realizer r = port.getRealizer();
      for ( int i = 0; r != null && i < r.labelCount(); i++ ) {
        final GraphElement label = r.labelAt(i);
        if ( label.getModel() instanceof RealizerLookup && find(r, label.getOffset()) == port ) {
          labels.add(label);
        }
      }
      return labels;
    }

    /**
     * The port of a realizer nearest to the centre of place, or null.
     */
    public Object initialize( final Placement place, final NodeBounds node ) {
      AnimationKey found = null;
      if ( node instanceof Realizer ) {
        final Realizer r = (Realizer) node;
        final double cx = place.getX() + place.getWidth() / 2;
        final double cy = place.getY() + place.getHeight() / 2;
        double best = Double.MAX_VALUE;
        for ( int i = 0; i < r.animationCount(); i++ ) {
          final AnimationKey p = r.animationAt(i);
          final double d = Math.hypot(p.getX() - cx, p.getY() - cy);
          if ( d < best ) {
            best = d;
            found = p;
          }
        }
      }
      return found;
    }

    public Placement place( final PlacementKey size, final NodeBounds node, final Object param ) {
      final AnimationKey p = (AnimationKey) param;
      return new Placement(p.getX() - size.getWidth() / 2, p.getY() - size.getHeight() / 2, size.getWidth(), size.getHeight(), 0);
    }
}
