/*
 * Drives the edit-time helpers of a graph view: bend dragging with a direction arrow, border
 * snapping switched by mode events, alignment and snap-line rules, and obstacle and node-bounds
 * constraints on a dragged point. It also covers the end of a drag and a drop onto the view. Most
 * tests start from view(), which builds a two-node, one-edge document in a 400x300 view. mouse()
 * feeds button-1 events to the view. greenPixels() paints the view into an image and counts
 * pure-green pixels, the colour the tests look for when the arrow painter shows.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import app.geom.Coordinate;
import app.layout.Direction;
import app.lookup.DataMap;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.util.MapFactory;
import b.d.ModeEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.lookup.FlagMap;
import org.junit.jupiter.api.Test;

class EditModesTest {

    /**
     * Set by view(). Each test that reads them calls it first.
     */
    private Document doc;
    private GraphNode a, b;
    private Edge ab;

    /** Nodes a (70,80 60x40) and b (270,80 60x40); world coordinates equal pixels. */
    private GraphView view() {
      doc = new Document();
      // The size is placed around the given point. Centre (100,100) and size 60x40 give the box
      // from (70,80) to (130,120).
      a = doc.createSizedLabeledNode(100, 100, 60, 40, "");
      b = doc.createSizedLabeledNode(300, 100, 60, 40, "");
      ab = doc.createEdge(a, b);
      final GraphView view = new GraphView(doc);
      view.setSize(400, 300);
      // Centring the 400x300 view on (200,150) puts world (0,0) at pixel (0,0), so pixel and world
      // coordinates match.
      view.setCenter(200, 150);
      return view;
    }

    private static void mouse(final GraphView view, final int id, final int x, final int y) {
      // Every event carries button 1 both as the modifier mask and as the button, with click count
      // 1 and time 0.
      view.dispatchEvent(new MouseEvent(view, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Counts pixels in the half-open box x0<=x<x1, y0<=y<y1 whose RGB is exactly 0x00FF00; the top
     * byte is masked off first. The image is fixed at 400x300 like the view, so the box must lie
     * within it.
     */
    private static int greenPixels(final GraphView view, final int x0, final int y0, final int x1, final int y1) {
      final BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
      view.paint(img.getGraphics());
      int n = 0;
      for (int x = x0; x < x1; x++) {
        for (int y = y0; y < y1; y++) {
          n += (img.getRGB(x, y) & 0xFFFFFF) == 0x00FF00 ? 1 : 0;
        }
      }
      return n;
    }

    @Test
    void draggingTheSelectedBendMovesItShowsTheArrowAndSetsTheDirections() {
      final GraphView view = view();
      // One bend at (200,100), on the straight line midway between a and b.
      final BendOffset bend = doc.getEdgeRealizer(ab).createBend(200, 100);
      doc.setBendSelected(bend, true);
      final DataMap src = MapFactory.createEdgeMap();
      final DataMap tgt = MapFactory.createEdgeMap();
      view.addViewMode(new ArrowEdgeView(src, tgt));
      // Pressing on the selected bend and dragging moves the bend to the pointer, (150,70).
      mouse(view, MouseEvent.MOUSE_PRESSED, 200, 100);
      mouse(view, MouseEvent.MOUSE_DRAGGED, 150, 70);
      assertEquals(150, bend.getX());
      assertEquals(70, bend.getY());
      // The first step shows the arrow east of a, where the bend was when the drag began.
      assertTrue(greenPixels(view, 135, 90, 160, 110) > 20, "arrow painter shows while dragging");
      // Two more steps end at (100,38), above a's top at 80. The arrow region checked, 90..110 by
      // 55..80, lies just above a.
      mouse(view, MouseEvent.MOUSE_DRAGGED, 100, 40);
      mouse(view, MouseEvent.MOUSE_DRAGGED, 100, 38);
      assertTrue(greenPixels(view, 90, 55, 110, 80) > 20, "the arrow follows to north of a");
      mouse(view, MouseEvent.MOUSE_RELEASED, 100, 38);
      // On release, the directions are written for edge ab: the source into src and the target
      // into tgt.
      assertEquals(Direction.of((byte) 1), src.get(ab));
      assertEquals(Direction.of((byte) 8), tgt.get(ab), "the only bend is also the last: west of b");
      assertEquals(0, greenPixels(view, 0, 0, 400, 300), "the painter goes when the drag ends");
    }

    @Test
    void aDraggedBorderSnapsToAnotherNodesBorderOnlyWhenCloseAndWhileTheModeIsOn() {
      final GraphView view = view();
      doc.getRealizer(a).setSize(60, 50); // a's bottom border at 130
      // Holds b's bounds keyed by b, the node being dragged. prepare gets the origin point, the
      // moved nodes and these bounds.
      final FlagMap bounds = new FlagMap();
      final Realizer rb = doc.getRealizer(b);
      bounds.set(b, new java.awt.geom.Rectangle2D.Double(rb.getX(), rb.getY(), rb.getWidth(), rb.getHeight()));
      final SnapHandler snap = new SnapHandler(view);
      final ModeSwitchListener modes = new ModeSwitchListener(snap);
      snap.prepare(new Coordinate(300, 120), Collections.singletonList(b), bounds);
      // Mode 4 drags b's bottom border (at 120).
      assertEquals(new Coordinate(300, 130), snap.snap(new Coordinate(300, 127), (byte) 4, false, false));
      // 150 is 20 away from a's border at 130, too far to snap, so the point stays.
      assertEquals(new Coordinate(300, 150), snap.snap(new Coordinate(300, 150), (byte) 4, false, false));
      // After mode event 4, and again after 5, the point near the border no longer snaps. After
      // mode event 3 it snaps again.
      modes.onEvent(new ModeEvent(4));
      assertEquals(new Coordinate(300, 127), snap.snap(new Coordinate(300, 127), (byte) 4, false, false));
      modes.onEvent(new ModeEvent(5));
      assertEquals(new Coordinate(300, 127), snap.snap(new Coordinate(300, 127), (byte) 4, false, false));
      modes.onEvent(new ModeEvent(3));
      assertEquals(new Coordinate(300, 130), snap.snap(new Coordinate(300, 127), (byte) 4, false, false));

      // The alignment rule puts the pointer on the origin's row; the line rule shows the line.
      final SnapAlignmentRule align = new SnapAlignmentRule(snap, 5, null);
      final Point2D.Double p = new Point2D.Double(340, 123);
      // Tolerance 5: y 123 lies 3 from the origin's y of 120, so snapY moves p.y to 120 and
      // returns 2.
      assertEquals(2, align.snapY(new Coordinate(340, 123), p, (byte) 0));
      assertEquals(120, p.y);
      // With flag 2, a snap is allowed at (340,120) but not at the origin (300,120) itself.
      assertTrue(align.isSnapAllowed(null, new Coordinate(340, 120), (byte) 2));
      assertFalse(align.isSnapAllowed(null, new Coordinate(300, 120), (byte) 2));
      // Two measures at x 300, at y 80 and y 120.
      final SnapLineMeasures m = new SnapLineMeasures(new SnapLineMeasures.Measure(300, 80, 1, 0),
          new SnapLineMeasures.Measure(300, 120, 1, 1));
      final FixedSnapLine line = new FixedSnapLine((byte) 1, (byte) 4, new Coordinate(0, 0), null, 1);
      final SnapLineRule rule = new SnapLineRule(m, 5, null, false, 0, null, line);
      // Bounds from (310,80) with height 51 reach y 131, the pointer's y. Width 0 makes the result
      // a vertical line at the pointer's x.
      assertEquals(new java.awt.Rectangle(310, 80, 0, 51), rule.snapBounds(snap, new Coordinate(310, 131)).getBounds());
      snap.reset();
    }

    @Test
    void constraintsKeepADraggedPointOutOfObstaclesAndInsideNodeBounds() {
      final GraphView view = view(); // grid spacing 10, zoom 1
      final List obstacles = new ArrayList();
      obstacles.add(new Obstacle(0, 0, 50, 50));
      // Obstacles are relative to the origin (100,100). The 50x50 obstacle covers 100..150 on both
      // axes, as the stepper bounds below confirm. The spacing is 10.
      final ObstacleAvoidingMover mover = new ObstacleAvoidingMover(0, view, 10, new Coordinate(100, 100), obstacles);
      final Point2D.Double p = new Point2D.Double(120, 95);
      // (120,95) lies 5 above the obstacle's top at 100, inside the spacing, so y goes to
      // 100-10=90. Here the result is 2 when only y moved, 3 when both moved and 0 when neither
      // did.
      assertEquals(2, mover.constrain(null, p, (byte) 0));
      assertEquals(new Point2D.Double(120, 90), p, "pushed out to the spacing above the obstacle");
      final Point2D.Double far = new Point2D.Double(300, 300);
      assertEquals(0, mover.constrain(null, far, (byte) 0));
      assertEquals(new Point2D.Double(300, 300), far);
      assertTrue(mover.hasCollision(null, new Coordinate(120, 120), (byte) 0));
      assertEquals(new java.awt.Rectangle(100, 100, 50, 50), mover.createStepper(null, null).getBounds());
      assertFalse(mover.hasCollision(null, new Coordinate(300, 300), (byte) 0));
      // Between two: the nearest (left) sets x, the second (below, tall) sets y.
      final List two = new ArrayList();
      two.add(new Obstacle(0, 0, 43, 100));
      two.add(new Obstacle(50, 65, 20, 100));
      final Point2D.Double r = new Point2D.Double(55, 50);
      // With origin (0,0): x goes to 43+10=53, right of the first obstacle, and y goes to
      // 65-10=55, above the second.
      assertEquals(3, new ObstacleAvoidingMover(0, view, 10, new Coordinate(0, 0), two).constrain(null, r, (byte) 0));
      assertEquals(new Point2D.Double(53, 55), r);

      final EdgeRouter router = new EdgeRouter();
      router.setCurrentRealizer(doc.getEdgeRealizer(ab));
      // Clamps a point into the box of an end node of the router's current edge.
      final NodeBoundsConstrainer nodes = new NodeBoundsConstrainer(router, 0);
      final Point2D.Double q = new Point2D.Double(40, 300);
      // Clamping (40,300) into a's box, 70..130 by 80..120, gives (70,120).
      assertEquals(3, nodes.constrain(null, q, (byte) 0));
      assertEquals(new Point2D.Double(70, 120), q, "into a, the nearer end node");
      final Point2D.Double in = new Point2D.Double(290, 90);
      // With flag 4, (290,90) lies inside b's box (270..330 by 80..120). It comes back unchanged
      // and the result is 4.
      assertEquals(4, nodes.constrain(null, in, (byte) 4));
      assertEquals(new Point2D.Double(290, 90), in);
    }

    @Test
    void theEndOfADragClearsOnlyItsOwnCurve() {
      view();
      final Curve curve = doc.getEdgeRealizer(ab);
      // No drop handler is needed here; only the helper's dragged-curve slot is used.
      final DragSourceHelper helper = new DragSourceHelper(null);
      DragSourceHelper.setDraggedCurve(helper, curve);
      // A listener made for another curve, here a new edge from b to a, leaves the dragged curve
      // in place. One made for the same curve clears it, and does so again after the curve is set
      // anew.
      new DragEndListener(helper, doc.getEdgeRealizer(doc.createEdge(b, a))).dragDropEnd(null);
      assertSame(curve, DragSourceHelper.getDraggedCurve(helper));
      new DragEndListener(helper, curve).dragDropEnd(null);
      assertNull(DragSourceHelper.getDraggedCurve(helper));
      DragSourceHelper.setDraggedCurve(helper, curve);
      new DragEndListener(helper, curve).dragDropEnd(null);
      assertNull(DragSourceHelper.getDraggedCurve(helper));
    }

    /** Needs a display (Xvfb on CI): a DropTarget can't be made headless. */
    @Test
    void theDropTargetHandsADropToItsHandler() {
      assumeFalse(GraphicsEnvironment.isHeadless());
      final GraphView view = view();
      final List dropped = new ArrayList();
      // Accepts every drag, but only drops with x above 10. It records the location of each drop
      // it takes.
      new DragSourceHelper(new DropHandler() {
        public boolean acceptDragOver(DropTargetDragEvent e) { return true; }
        public boolean isDragAcceptable(DropTargetDragEvent e) { return true; }
        public boolean isDropAcceptable(DropTargetDropEvent e) { return e.getLocation().x > 10; }
        public Object getDragData(DropTargetDragEvent e) { return null; }
        public Object getDropData(DropTargetDropEvent e) { dropped.add(e.getLocation()); return "ok"; }
      }).install(view);
      // install is expected to have given the view a CustomDropTarget.
      final DropTarget target = view.getDropTarget();
      assertTrue(target instanceof CustomDropTarget);
      // The drop at x 5 is refused by isDropAcceptable, so only (50,60) reaches getDropData.
      target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
      target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(50, 60), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY));
      assertEquals(Collections.singletonList(new Point(50, 60)), dropped);
    }
}
