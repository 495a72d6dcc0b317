/*
 * Draws, in red, the obstacles the mover reported at its last collision test, shifting each from
 * drag-relative coordinates into view coordinates by adding the mover's current reference point.
 * paint and getBounds both read the list afresh on every call, so the figure follows the mover
 * without keeping state of its own.
 */
package app.table;

import app.geom.Coordinate;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Shows the obstacles a mover found in the way at its last collision test.
 */
class ObstacleStepper implements NodeBounds {

    private final ObstacleAvoidingMover mover;

    ObstacleStepper( final ObstacleAvoidingMover mover, final Coordinate grabPoint ) {
      this.mover = mover;
    }

    public void paint( final Graphics2D g ) {
      final Color old = g.getColor();
      g.setColor(Color.red);
      final List obstacles = ObstacleAvoidingMover.getActiveObstacles(mover);
      for ( int i = 0; i < obstacles.size(); i++ ) {
        g.draw(place((Obstacle) obstacles.get(i)));
      }
      g.setColor(old);
    }

    public Rectangle getBounds() {
      Rectangle2D r = null;
      final List obstacles = ObstacleAvoidingMover.getActiveObstacles(mover);
      for ( int i = 0; i < obstacles.size(); i++ ) {
        final Rectangle2D b = place((Obstacle) obstacles.get(i));
        // Seeds the union with the first placed rectangle, so no made-up start rectangle enters
        // it; with no obstacles an empty Rectangle is returned.
        r = r == null ? b : r.createUnion(b);
      }
      return r == null ? new Rectangle() : r.getBounds();
    }

    private Rectangle2D place( final Obstacle o ) {
      final Coordinate ref = ObstacleAvoidingMover.getReference(mover);
      return new Rectangle2D.Double(o.x + ref.x, o.y + ref.y, o.width, o.height);
    }
}
