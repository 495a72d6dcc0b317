/*
 * Tests two label models that turn a label's placement into a parameter relative to its owner on
 * initialize, then rebuild the placement from that parameter on place. box makes fixed node
 * bounds. straight makes an edge without bends whose end points can be reset, so a test can move
 * nodes or ends between the two calls.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Coordinate;
import app.geom.Placement;
import app.geom.PlacementKey;
import org.junit.jupiter.api.Test;

class LabelModelTest {

    private static NodeBounds box( final double x, final double y, final double w, final double h ) {
      return new NodeBounds() {
        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return w; }
        public double getHeight() { return h; }
      };
    }

    private static EdgeLayout straight() {
      return new EdgeLayout() {
        Coordinate s = new Coordinate(0, 0), t = new Coordinate(0, 0);
        public int bendCount() { return 0; }
        public Coordinate getPoint( final int i ) { throw new IndexOutOfBoundsException(); }
        public void setPoint( final int i, final double x, final double y ) { throw new IndexOutOfBoundsException(); }
        public Coordinate getSource() { return s; }
        public Coordinate getTarget() { return t; }
        public void setSource( final Coordinate p ) { s = p; }
        public void setTarget( final Coordinate p ) { t = p; }
      };
    }

    @Test
    void nodeLabelKeepsItsPlaceRelativeToItsMovedNode() {
      final GraphData model = new DefaultGraphData();
      final Object param = model.initialize(new Placement(50, 10, 20, 8, 0), box(0, 0, 40, 20));
      final Placement moved = model.place(new PlacementKey(20, 8), box(100, 100, 40, 20), param);
      // Placed 50,10 from a node at the origin, the label keeps that offset from the moved node:
      // 100+50 = 150 and 100+10 = 110, and its width is unchanged.
      assertEquals(150, moved.getX());
      assertEquals(110, moved.getY());
      assertEquals(20, moved.getWidth());
    }

    @Test
    void edgeLabelFollowsTheMiddleOfItsEdge() {
      final EdgeModel model = new DefaultEdgeModel();
      final EdgeLayout edge = straight();
      final Object param = model.initialize(new Placement(50, 5, 10, 10, 0), edge, box(0, 0, 20, 20), box(80, 0, 20, 20));
      // the target node moves 40 to the right: the middle moves 20
      final Placement p = model.place(new PlacementKey(10, 10), edge, box(0, 0, 20, 20), box(120, 0, 20, 20), param);
      // The node centres go from 10 and 90, with the middle at 50, to 10 and 130, with the middle
      // at 70, so the label at x 50 moves to 70.
      assertEquals(70, p.getX());
      assertEquals(5, p.getY());
      // end points count relative to the node centres
      edge.setSource(new Coordinate(0, 10));
      // A source end of 0,10 from the centre 10,10 lies at 10,20, so the middle's y grows from 10
      // to 15 and the label's y from 5 to 10.
      assertEquals(10, model.place(new PlacementKey(10, 10), edge, box(0, 0, 20, 20), box(120, 0, 20, 20), param).getY());
    }
}
