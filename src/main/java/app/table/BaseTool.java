package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.geom.Coordinate;
import app.lookup.NodeCursor;

/**
 * The base of the snapping tools of a view. A drag begins at an origin point; each step's snap
 * candidates are weighed, the best one per axis wins and its figure is shown in the view until the
 * next step or the reset.
 */
public class BaseTool extends SnapController {

    private final GraphView view;
    private Coordinate origin;
    private final List shown = new ArrayList();

    public BaseTool( final GraphView view ) {
      this.view = view;
    }

    public GraphView getView() {
      return view;
    }

    /**
     * Starts a drag at the given point.
     */
    protected void begin( final Coordinate origin ) {
      this.origin = origin;
    }

    public Coordinate getOrigin() {
      return origin;
    }

    protected Coordinate getAnchor() {
      return getOrigin();
    }

    /**
     * Removes the figures shown for the last step.
     */
    protected void resetState() {
      for ( int i = 0; i < shown.size(); i++ ) {
        view.removeDrawable((Paintable) shown.get(i));
      }
      shown.clear();
    }

    /**
     * Ends the drag.
     */
    public void reset() {
      resetState();
      origin = null;
    }

    /**
     * Refreshes what a step snaps to; nothing here.
     */
    protected void updateIndexes() {
    }

    /**
     * The snap distance in view units.
     */
    protected double getSnapDistance() {
      return 5;
    }

    protected boolean isSnappable( final Realizer realizer ) {
      return realizer.isVisible();
    }

    /**
     * Adds the view's nodes that are not among the items to the list.
     */
    protected void collectOtherNodes( final Collection items, final List list ) {
      final HashSet set = new HashSet(items);
      for ( NodeCursor nc = view.getGraph().nodeCursor(); nc.ok(); nc.next() ) {
        if ( !set.contains(nc.node()) ) {
          list.add(nc.node());
        }
      }
    }

    /**
     * Moves the point to the heaviest result of each axis and shows their figures. While the tool
     * is not active the point stays as it is.
     */
    protected Coordinate applySnapResults( final List results, final Coordinate actual ) {
      resetState();
      if ( !isActive() ) {
        return actual;
      }
      SnapResult bestX = SnapResult.NONE;
      SnapResult bestY = SnapResult.NONE;
      for ( int i = 0; i < results.size(); i++ ) {
        final SnapResult r = (SnapResult) results.get(i);
        if ( r.horizontal && r.weight > bestX.weight ) {
          bestX = r;
        } else if ( !r.horizontal && r.weight > bestY.weight ) {
          bestY = r;
        }
      }
      show(bestX);
      show(bestY);
      return new Coordinate(bestX == SnapResult.NONE ? actual.x : bestX.coord, bestY == SnapResult.NONE ? actual.y : bestY.coord);
    }

    private void show( final SnapResult r ) {
      if ( r.target instanceof Paintable ) {
        shown.add(r.target);
        view.addDrawable((Paintable) r.target);
      }
    }

    protected void drawLine( final Graphics2D g, final double x1, final double y1, final double x2, final double y2 ) {
      g.draw(new Line2D.Double(x1, y1, x2, y2));
    }
}
