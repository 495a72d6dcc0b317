/*
 * Checks how Curve and SmoothCurve paths are built, painted and hit. It covers the smooth path
 * through bends with an end arrow, paths that follow a moved node, inserting bends by position,
 * plain and sloppy outline filling, and hit testing on paths and a self-loop. It also covers
 * aligning end segments to the axes with grid snapping, and the document-wide bend cursor.
 * Painting goes through DefaultOutlinePainter onto white canvases, and the tests assert pixel
 * colours at chosen points.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class EdgePathTest {

    /**
     * Every image starts white, so any other colour comes from the painter.
     */
    private static BufferedImage white() {
      final BufferedImage image = new BufferedImage(240, 200, BufferedImage.TYPE_INT_RGB);
      final Graphics2D g = image.createGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 240, 200);
      g.dispose();
      return image;
    }

    @Test
    void smoothPathThroughBendsIsStrokedWithArrows() {
      final Document doc = new Document();
      final Edge e = doc.createEdge(doc.createNode(40, 40), doc.createNode(200, 40));
      final SmoothCurve c = (SmoothCurve) doc.getEdgeRealizer(e);
      c.createBend(80, 120);
      c.createBend(160, 120);
      c.setSmooth(true);
      final List kinds = new ArrayList();
      final double[] co = new double[6];
      boolean throughMiddle = false;
      // Collects the segment kinds and notes whether a quad ends at (120,120), midway between the
      // bends at (80,120) and (160,120).
      for ( PathIterator it = c.getPath().getPathIterator(null); !it.isDone(); it.next() ) {
        final int kind = it.currentSegment(co);
        kinds.add(kind);
        throughMiddle |= kind == PathIterator.SEG_QUADTO && co[2] == 120 && co[3] == 120;
      }
      // leaves the source border, curves around the bends (their middle on the path), ends at the target
      assertEquals(List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_QUADTO, PathIterator.SEG_QUADTO), kinds);
      assertTrue(throughMiddle);
      // y 55 is a's centre 40 plus half of its height 30, where the path leaves downward toward
      // the bend at (80,120).
      assertEquals(55, c.getSourceIntersection().getY(), 1e-9);

      // The end renderer fills a 7 by 7 red square about the target intersection, so that pixel
      // must be red.
      c.setEndRenderer(( g, x, y, dx, dy ) -> {
        g.setColor(Color.red);
        g.fill(new Rectangle2D.Double(x - 3, y - 3, 7, 7));
      });
      final BufferedImage image = white();
      final Graphics2D g = image.createGraphics();
      // With selected false the stroke is black at (120,120) on the path; (120,60) lies off it and
      // stays white.
      new DefaultOutlinePainter().strokeOutline(c, c.points, (GeneralPath) c.getPath(), g, false);
      assertEquals(Color.black.getRGB(), image.getRGB(120, 120));
      final int tx = (int) c.getTargetIntersection().getX();
      final int ty = (int) c.getTargetIntersection().getY();
      assertEquals(Color.red.getRGB(), image.getRGB(tx, ty));
      assertEquals(Color.white.getRGB(), image.getRGB(120, 60));

      // a straight polyline is smoothed by the painter's own path transform
      final GeneralPath line = new GeneralPath();
      line.moveTo(0, 0);
      line.lineTo(50, 0);
      line.lineTo(50, 50);
      final GeneralPath smoothed = new DefaultOutlinePainter().transformPath(c, c.points, line, null, false);
      final PathIterator it = smoothed.getPathIterator(null);
      // Skips the MOVETO; the segment after it has to be a quad.
      it.next();
      assertEquals(PathIterator.SEG_QUADTO, it.currentSegment(co));
      c.setSmooth(false);
      // With smoothing off, transformPath hands back the same path object.
      assertSame(line, new DefaultOutlinePainter().transformPath(c, c.points, line, null, false));
    }

    @Test
    void edgesFollowAMovedNode() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(50, 50);
      final Edge e = doc.createEdge(a, doc.createNode(150, 50));
      final Curve c = doc.getEdgeRealizer(e);
      final Realizer s = doc.getRealizer(a), t = doc.getRealizer(e.target());
      // With both nodes on one row, the path's vertical centre is the source's centre y.
      assertEquals(s.getCenterY(), c.getPath().getBounds2D().getCenterY(), 1);
      s.setLocation(70, 210);
      // After the move, the path centres on the midpoint of the two node centres, and that
      // midpoint lies on the path.
      assertEquals((s.getCenterY() + t.getCenterY()) / 2, c.getPath().getBounds2D().getCenterY(), 1);
      assertTrue(c.contains((s.getCenterX() + t.getCenterX()) / 2, (s.getCenterY() + t.getCenterY()) / 2));
    }

    @Test
    void addPointAtInsertsTheBendInItsSegment() {
      final Document doc = new Document();
      final SmoothCurve c = (SmoothCurve) doc.getEdgeRealizer(doc.createEdge(doc.createNode(40, 40), doc.createNode(200, 40)));
      c.createBend(80, 100);
      c.createBend(160, 100);
      // (120,102) lands between the bends at 80 and 160; (60,70) lies on the line from the source
      // centre (40,40) to (80,100), so it goes first.
      c.addPointAt(120, 102);
      c.addPointAt(60, 70);
      final List xs = new ArrayList();
      for ( int i = 0; i < c.bendCount(); i++ ) {
        xs.add((int) c.getBend(i).getX());
      }
      assertEquals(List.of(60, 80, 120, 160), xs);
    }

    @Test
    void fillOutlineIsPlainOrSloppy() {
      final Document doc = new Document();
      final Curve c = doc.getEdgeRealizer(doc.createEdge(doc.createNode(40, 40), doc.createNode(200, 40)));
      c.createBend(120, 120);
      final GeneralPath path = (GeneralPath) c.getPath();
      BufferedImage image = white();
      Graphics2D g = image.createGraphics();
      new DefaultOutlinePainter().fillOutline(c, c.points, path, g, true);
      // selected: the highlight paint along the path, which starts at the node border
      assertEquals(((Color) Curve.getHighlightPaint()).getRGB(), image.getRGB(80, 80));
      assertEquals(Color.white.getRGB(), image.getRGB(50, 50));
      assertEquals(Color.white.getRGB(), image.getRGB(40, 40));
      // With the decoration hint on, the same call paints (40,40) black.
      g.setRenderingHint(RenderHints.DECORATION_KEY, RenderHints.DECORATION_ON);
      new DefaultOutlinePainter().fillOutline(c, c.points, path, g, false);
      assertEquals(Color.black.getRGB(), image.getRGB(40, 40));

      // sloppy: straight from port to bend to port, ignoring the path
      image = white();
      g = image.createGraphics();
      g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
      new DefaultOutlinePainter().fillOutline(c, c.points, path, g, false);
      // (50,50) and (190,50) lie on the lines from (40,40) to (120,120) and from (120,120) to
      // (200,40).
      assertEquals(Color.black.getRGB(), image.getRGB(50, 50));
      assertEquals(Color.black.getRGB(), image.getRGB(190, 50));
    }

    @Test
    void pointOnPathHitsAndPointAwayMisses() {
      final Document doc = new Document();
      final Edge e = doc.createEdge(doc.createNode(40, 40), doc.createNode(200, 40));
      final Curve c = doc.getEdgeRealizer(e);
      c.createBend(120, 120);
      final CurveHitTester tester = new CurveHitTester();
      final GeneralPath path = (GeneralPath) c.getPath();
      // (80,81) is 1 off the path point (80,80) and counts as a hit; (80,90) is 10 off and does
      // not.
      assertTrue(tester.hitTest(c, c.points, path, 80, 81));
      assertEquals(2, tester.findHit(c, c.points, path, 160, 82));
      // (120,40) lies between the nodes on their row, but the path dips to (120,120).
      assertFalse(tester.hitTest(c, c.points, path, 120, 40));
      assertFalse(tester.hitTest(c, c.points, path, 80, 90));
      // near an end point is no hit on the edge
      assertFalse(tester.hitTest(c, c.points, path, 42, 42));
      c.setVisible(false);
      // A hidden curve is not hit even at a point on its path.
      assertFalse(tester.hitTest(c, c.points, path, 80, 81));
    }

    @Test
    void selfLoopWithOneBendIsHitOnItsRing() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(100, 100);
      final Curve c = doc.getEdgeRealizer(doc.createEdge(a, a));
      // getPath runs before getBend(0) is used; the test then moves that bend to (100,40).
      c.getPath();
      c.getBend(0).setLocation(100, 40);
      final CurveHitTester tester = new CurveHitTester();
      final GeneralPath path = (GeneralPath) c.getPath();
      // ring around port (100,100) and bend (100,40): diameters 70 and 50 about (100,70)
      assertEquals(2, tester.findHit(c, c.points, path, 70, 70));
      assertEquals(1, tester.findHit(c, c.points, path, 130, 70));
      assertEquals(0, tester.findHit(c, c.points, path, 100, 70));
      assertEquals(0, tester.findHit(c, c.points, path, 100, 100));
    }

    @Test
    void alignmentMakesEndSegmentsAxisParallel() {
      final Document doc = new Document();
      final Edge e = doc.createEdge(doc.createNode(40, 40), doc.createNode(200, 120));
      final Curve c = doc.getEdgeRealizer(e);
      // no bends: an elbow halfway, the longer offset (x) picks the axis
      assertEquals(CurveAlignUtil.MODE_FIRST, CurveAlignUtil.alignEndpointsMode(null, c, true, CurveAlignUtil.MODE_BOTH));
      assertEquals(2, c.bendCount());
      assertEquals(120, c.getBend(0).getX());
      assertEquals(40, c.getBend(0).getY());
      assertEquals(120, c.getBend(1).getX());
      assertEquals(120, c.getBend(1).getY());

      // the end bend moves so its segment stays axis-parallel
      CurveAlignUtil.alignToPoint(null, c, 60, 70, true);
      assertEquals(120, c.getBend(0).getX());
      assertEquals(70, c.getBend(0).getY());
      // moving the first bend pins it to the port's row and drags its neighbour along
      CurveAlignUtil.moveVertex(c, 0, 130, 60);
      assertEquals(130, c.getBend(0).getX());
      assertEquals(40, c.getBend(0).getY());
      assertEquals(130, c.getBend(1).getX());
      assertEquals(120, c.getBend(1).getY());
      // MODE_NONE only tells the axis
      assertEquals(CurveAlignUtil.MODE_SECOND, CurveAlignUtil.alignToPointMode(null, c, 0, 0, false, CurveAlignUtil.MODE_NONE));
      assertEquals(130, c.getBend(1).getX());

      // snapping to the view's grid
      final Curve d = doc.getEdgeRealizer(doc.createEdge(doc.createNode(40, 160), doc.createNode(200, 200)));
      final GraphView view = new GraphView();
      view.setSnapping(true);
      view.setGridSpacing(50);
      // d's x offset of 160 beats 40, and the elbow x 120 snaps to 100 on the 50 grid.
      CurveAlignUtil.alignEndpoints(view, d, true);
      assertEquals(100, d.getBend(0).getX());
      assertEquals(160, d.getBend(0).getY());
    }

    @Test
    void bendCursorWalksAllBendsForwardAndBack() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(0, 0);
      final GraphNode b = doc.createNode(100, 0);
      final Curve first = doc.getEdgeRealizer(doc.createEdge(a, b));
      final BendOffset b1 = first.createBend(30, 50);
      final BendOffset b2 = first.createBend(70, 50);
      // This edge from b to a has no bends, so the cursor goes from b2 straight to b3.
      doc.createEdge(b, a);
      final BendOffset b3 = doc.getEdgeRealizer(doc.createEdge(a, b)).createBend(50, -50);
      final BendIterator cursor = doc.getBendCursor();
      final List forward = new ArrayList();
      // Forward order follows edge creation, then bend order within each edge.
      for ( ; cursor.hasCurrent(); cursor.stepNext() ) {
        forward.add(cursor.getCurrent());
      }
      assertEquals(List.of(b1, b2, b3), forward);
      final List backward = new ArrayList();
      for ( cursor.seekLast(); cursor.hasCurrent(); cursor.stepPrevious() ) {
        backward.add(cursor.currentObject());
      }
      // Walking backward gives exactly the reverse order.
      assertEquals(List.of(b3, b2, b1), backward);
      cursor.seekFirst();
      assertSame(b1, cursor.getCurrent());

      doc.moveBends(doc.getBendCursor(), 5, 0);
      // moveBends shifts every bend the cursor walks, so b3 goes from x 50 to 55.
      assertEquals(55, b3.getX());
      // A new document has no bends, so its cursor has no current element.
      assertFalse(new Document().getBendCursor().hasCurrent());
    }
}
