/*
 * Tests LayoutAnimator, which carries a document's node bounds, bends, edge ends, ports and node
 * labels from their current geometry to a target layout that the nested Layout supplies from maps.
 * Each test calls reset() and then setProgress with a fraction from 0 to 1. The expected values
 * are straight-line interpolations, so halfway means the average of the old and new values. The
 * shared setup moves a from (0, 0) 20x20 to (0, 100) 40x40 and b from x 100 to x 200, and each
 * test adds the edge data it needs.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Coordinate;
import app.geom.Placement;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.GraphModel;
import app.layout.NodeBounds;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.GraphNode;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class LayoutAnimatorTest {

    /**
     * A new layout given by maps.
     */
    static class Layout implements GraphModel {
      /**
       * Raw maps keyed by node or edge; a key with no entry yields null, which tells the animator
       * that the layout has no data for that item.
       */
      final Map nodes = new HashMap();
      final Map edges = new HashMap();
      final Map labels = new HashMap();

      /**
       * Stores the target bounds of n as its top-left corner and size.
       */
      void node( final GraphNode n, final double x, final double y, final double w, final double h ) {
        final layout.core.NodeBounds b = new layout.core.NodeBounds();
        b.setLocation(x, y);
        b.setSize(w, h);
        nodes.put(n, b);
      }

      /**
       * Bends come as flat x, y pairs, so their count must be even; the source coordinate is the
       * new offset of the source end.
       */
      layout.core.EdgeLayout edge( final Edge e, final double sx, final double sy, final double... bends ) {
        final layout.core.EdgeLayout l = new layout.core.EdgeLayout();
        l.setSource(new Coordinate(sx, sy));
        for ( int i = 0; i < bends.length; i += 2 ) {
          l.addBend(bends[i], bends[i + 1]);
        }
        edges.put(e, l);
        return l;
      }

      public NodeBounds getNodeGraphics( final GraphNode node ) { return (NodeBounds) nodes.get(node); }
      public EdgeLayout getEdgeGraphics( final Edge edge ) { return (EdgeLayout) edges.get(edge); }
      public NodeLabel[] getNodeLabels( final GraphNode node ) { return (NodeLabel[]) labels.get(node); }
      /**
       * Edge labels and the label-to-owner lookups are not supplied, so these tests cover node
       * labels only.
       */
      public EdgeLabel[] getEdgeLabels( final Edge edge ) { return null; }
      public GraphNode getNodeOfLabel( final NodeLabel label ) { return null; }
      public Edge getEdgeOfLabel( final EdgeLabel label ) { return null; }
    }

    final Document doc = new Document();
    final GraphNode a = doc.createNode();
    final GraphNode b = doc.createNode();
    final Edge e = doc.createEdge(a, b);
    final Curve curve = doc.getEdgeRealizer(e);
    final Layout layout = new Layout();

    LayoutAnimatorTest() {
      // The starting geometry puts a's centre at (10, 10) and b's at (110, 10); a's target centre
      // is (20, 120).
      doc.getRealizer(a).setBounds(0, 0, 20, 20);
      doc.getRealizer(b).setBounds(100, 0, 20, 20);
      layout.node(a, 0, 100, 40, 40);
      layout.node(b, 200, 100, 20, 20);
    }

    private static void assertBend( final Curve c, final int i, final double x, final double y ) {
      assertEquals(x, c.getBend(i).getX(), 1e-9, "bend " + i + " x");
      assertEquals(y, c.getBend(i).getY(), 1e-9, "bend " + i + " y");
    }

    @Test
    void aNodeLabelMovesToTheOffsetItsNewModelParameterGives() {
      // The label's model offset starts at (0, 0), and the target gives (0, 30).
      final GraphElement label = doc.getRealizer(a).createLabel();
      doc.getRealizer(a).addLabel(label);
      label.setText("a");
      final app.layout.DefaultGraphData model = new app.layout.DefaultGraphData();
      label.setModel(model, new Coordinate(0, 0));
      final NodeLabel target = new NodeLabel() {
        public app.layout.GraphData getModel() { return model; }
        public app.geom.PlacementKey getSize() { return label.getSize(); }
        public Object getOffset() { return new Coordinate(0, 30); }
      };
      layout.labels.put(a, new NodeLabel[] {target});
      layout.edge(e, 0, 0);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      // The offset is interpolated too, so halfway adds 15 to the centre's y of 65, giving 80; at
      // the end the label sits at 120 + 30 = 150.
      animator.setProgress(0.5);
      // from the old centre (10, 10) halfway to the new centre (20, 120) plus the offset 30
      assertEquals(15, label.getBounds().getCenterX(), 1e-9);
      assertEquals(80, label.getBounds().getCenterY(), 1e-9);
      animator.setProgress(1);
      assertEquals(20, label.getBounds().getCenterX(), 1e-9);
      assertEquals(150, label.getBounds().getCenterY(), 1e-9);
    }

    @Test
    void halfwayEverythingStandsHalfwayAndTheEndIsTheNewLayout() {
      curve.createBend(60, 50);
      layout.edge(e, 10, 0, 100, 200);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      // Halfway, a's y goes from 0 to 100 and gives 50, its size from 20 to 40 gives 30, b's x
      // from 100 to 200 gives 150, and the bend from (60, 50) to (100, 200) gives (80, 125).
      animator.setProgress(0.5);
      final Realizer ra = doc.getRealizer(a);
      assertEquals(0, ra.getX());
      assertEquals(50, ra.getY());
      assertEquals(30, ra.getWidth());
      assertEquals(30, ra.getHeight());
      assertEquals(150, doc.getRealizer(b).getX());
      assertBend(curve, 0, 80, 125);
      // the source end: the centre (15, 65) of the node halfway plus half the new port offset
      assertEquals(20, curve.getSourcePoint().getX(), 1e-9);
      assertEquals(65, curve.getSourcePoint().getY(), 1e-9);

      animator.setProgress(1);
      // After the last frame the edge holds exactly the target bends and the target source offset.
      animator.dispose();
      assertEquals(100, ra.getY());
      assertEquals(40, ra.getWidth());
      assertEquals(200, doc.getRealizer(b).getX());
      assertEquals(1, curve.bendCount());
      assertBend(curve, 0, 100, 200);
      assertEquals(new Coordinate(10, 0), curve.getSource());
    }

    /**
     * The player started by start() runs the frames to the end.
     */
    @Test
    void startPlaysToTheNewLayout() {
      layout.edge(e, 0, 0, 50, 150);
      final LayoutAnimator animator = new LayoutAnimator();
      // A 50 ms duration keeps the run short; the asserts right after restart expect the end
      // layout to be in place already.
      animator.setDuration(50);
      animator.restart(new GraphView(doc), layout);
      assertEquals(100, doc.getRealizer(a).getY());
      assertBend(curve, 0, 50, 150);
    }

    /**
     * A bend the new layout keeps stays where it is while the missing bends grow around it in
     * order.
     */
    @Test
    void addedBendsGoAroundAKeptBend() {
      curve.createBend(60, 50);
      // The target keeps (60, 50) as its middle bend and adds (10, 10) before it and (90, 90)
      // after it.
      layout.edge(e, 0, 0, 10, 10, 60, 50, 90, 90);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      animator.setProgress(0.5);
      // Halfway, the curve already has all three bends, and the kept bend sits unmoved at index 1.
      assertEquals(3, curve.bendCount());
      assertBend(curve, 1, 60, 50);
      animator.setProgress(1);
      assertBend(curve, 0, 10, 10);
      assertBend(curve, 2, 90, 90);
    }

    /**
     * Bends the new layout drops move onto the new path and are gone at the end.
     */
    @Test
    void droppedBendsLeaveAtTheEnd() {
      curve.createBend(40, 40);
      curve.createBend(60, 50);
      curve.createBend(80, 40);
      // Only the middle bend (60, 50) survives; halfway all three bends remain, and the two
      // dropped ones are removed when progress reaches 1.
      layout.edge(e, 0, 0, 60, 50);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      animator.setProgress(0.5);
      assertEquals(3, curve.bendCount());
      assertBend(curve, 1, 60, 50);
      animator.setProgress(1);
      assertEquals(1, curve.bendCount());
      assertBend(curve, 0, 60, 50);
    }

    /**
     * An end bound to a node port moves with the port, which ends on the new offset.
     */
    @Test
    void aNodePortMovesToTheNewEndOffset() {
      // A port at offset (10, 0) on a; the edge's source end is tied to it and given the same
      // offset.
      final AnimationKey port = new AnimationKey(10, 0);
      doc.getRealizer(a).addListener(port);
      AnimationKey.restoreStart(port, curve);
      curve.setSource(new Coordinate(10, 0));
      layout.edge(e, 0, 6);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      animator.setProgress(0.5);
      // The port offset goes from (10, 0) to (0, 6), so halfway it is (5, 3) and the source end
      // lies 5 right of a's halfway centre x of 15.
      assertEquals(new Coordinate(5, 3), AnimationKey.getLocation(port));
      assertEquals(15 + 5, curve.getSourcePoint().getX(), 1e-9);
      animator.setProgress(1);
      animator.dispose();
      assertEquals(new Coordinate(0, 6), AnimationKey.getLocation(port));
      // At the end, a's centre y of 120 plus the port offset 6 gives 126.
      assertEquals(126, curve.getSourcePoint().getY(), 1e-9);
    }

    /**
     * An edge the layout has no data for keeps its path while the nodes move.
     */
    @Test
    void anEdgeWithoutLayoutDataIsSkipped() {
      // No layout.edge call is made, so getEdgeGraphics returns null for e.
      curve.createBend(60, 50);
      final LayoutAnimator animator = new LayoutAnimator(new GraphView(doc), layout);
      animator.reset();
      animator.setProgress(0.5);
      // The nodes still move, reaching y 50 halfway, while the bend stays where it was.
      assertEquals(50, doc.getRealizer(a).getY());
      assertBend(curve, 0, 60, 50);
    }

    /**
     * A label's arc snaps to the end angle at the end and back to the start angle at the start.
     */
    @Test
    void anArcEndsOnTheEndAngleAndStartsOnTheStartAngle() {
      final ArcInterpolator arc = new ArcInterpolator(new Placement(0, 0, 10, 10, 0),
          new Placement(10, 10, 10, 10, 1));
      // Each check follows a halfway step; the pair (0, 1) must land exactly on the end
      // placement's angle 1, and the pair (1, 0) exactly on the start placement's angle 0.
      arc.interpolate(0.5, 0.5);
      arc.interpolate(0, 1);
      assertEquals(1, arc.current.getAngle(), 1e-9);
      arc.interpolate(0.5, 0.5);
      arc.interpolate(1, 0);
      assertEquals(0, arc.current.getAngle(), 1e-9);
    }
}
