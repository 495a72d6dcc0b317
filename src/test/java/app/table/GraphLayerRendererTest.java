/*
 * Tests GraphLayerRenderer by painting a two-node, one-edge document into an image and sampling
 * pixels, or by overriding its protected hooks to record calls. The helper paint() reports what
 * shows as a string: a if a's centre is red, b if b's centre is green, e if the edge's midpoint is
 * black. The tests cover the layer switches and selection filters, active layers with their start,
 * paint and end order, the path overlay, and skipping items outside the clip widened by a margin.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphLayerRendererTest {

    private final Document doc = new Document();
    /**
     * b spans x 125..155, as the clip test notes, so these x values are the centres sampled by
     * paint().
     */
    private final GraphNode a = doc.createNode(40, 40);
    private final GraphNode b = doc.createNode(140, 40);
    private final Edge e = doc.createEdge(a, b);

    GraphLayerRendererTest() {
      doc.getRealizer(a).setFillColor(Color.red);
      doc.getRealizer(b).setFillColor(Color.green);
      // Only a is selected at first; one test later selects the edge too.
      doc.getRealizer(a).setSelected(true);
    }

    /**
     * Paints and tells what shows: a (red), b (green), the edge between them (black).
     */
    private String paint( final GraphLayerRenderer renderer, final boolean selection ) {
      final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
      final Graphics2D g = image.createGraphics();
      // The white background makes a sample fail wherever nothing is painted.
      g.setColor(Color.white);
      g.fillRect(0, 0, 200, 100);
      if ( selection ) {
        renderer.paintSelection(g, doc);
      } else {
        renderer.paint(g, doc);
      }
      return ( image.getRGB(40, 40) == Color.red.getRGB() ? "a" : "" )
          + ( image.getRGB(140, 40) == Color.green.getRGB() ? "b" : "" )
          + ( image.getRGB(90, 40) == Color.black.getRGB() ? "e" : "" );
    }

    @Test
    void paintsNodesAndEdgesAsTheSwitchesSay() {
      final GraphLayerRenderer renderer = new GraphLayerRenderer();
      // With default settings, both passes show all three items.
      assertEquals("abe", paint(renderer, false));
      assertEquals("abe", paint(renderer, true));
      // enabling the node layer leaves its selection filter off
      renderer.setNodeLayerEnabled(true);
      assertEquals("abe", paint(renderer, false));
      // the selection filter: unselected items, or with painted set the selected ones
      renderer.setLayersSelected(true);
      assertTrue(renderer.isNodeLayerSelected());
      // With the selection filter on and painted off, the selected a is left out: be.
      assertEquals("be", paint(renderer, false));
      renderer.setLayersPainted(true);
      assertTrue(renderer.isNodeLayerPainted() && renderer.isEdgeLayerPainted());
      // With painted on as well, only selected items show. The edge is not selected yet, so only a
      // shows.
      assertEquals("a", paint(renderer, false));
      doc.getEdgeRealizer(e).setSelected(true);
      // Once the edge is selected, the selection pass shows a and e.
      assertEquals("ae", paint(renderer, true));
      renderer.setLayersSelected(false);
      assertFalse(renderer.isEdgeLayerSelected());
      assertEquals("abe", paint(renderer, true));
      // The edge filter alone leaves the node filter off. The selection pass still drops the
      // unselected b, while the normal pass shows everything.
      renderer.setEdgeLayerSelected(true);
      assertTrue(renderer.isEdgeLayerSelected());
      assertFalse(renderer.isNodeLayerSelected());
      assertEquals("ae", paint(renderer, true));
      assertEquals("abe", paint(renderer, false));
    }

    @Test
    void activeLayersPaintEachLayerInOneRun() {
      final List calls = new ArrayList();
      final GraphLayerRenderer renderer = new GraphLayerRenderer() {
        // Each hook records its call. The paint hooks also call the default, so the pixels still
        // show.
        protected void startLayer( final Graphics2D g, final int n, final boolean selection ) {
          calls.add("start " + n);
        }

        protected void endLayer( final Graphics2D g, final int n, final boolean selection ) {
          calls.add("end " + n);
        }

        protected void paintNodeInLayer( final Graphics2D g, final int n, final Realizer r ) {
          calls.add("node " + n);
          super.paintNodeInLayer(g, n, r);
        }

        protected void paintEdgeInLayer( final Graphics2D g, final int n, final Curve c ) {
          calls.add("edge " + n);
          super.paintEdgeInLayer(g, n, c);
        }

        protected void drawEdge( final Graphics2D g, final Curve c ) {
          calls.add("draw edge");
          super.drawEdge(g, c);
        }
      };
      renderer.setLayersActive(true);
      assertTrue(renderer.isNodeLayerActive());
      assertEquals("abe", paint(renderer, false));
      // the edge comes before the nodes of its layer
      final int layer = renderer.getLayer(doc, a);
      // Both nodes and the edge are in one layer here, so a single start and end wrap all three.
      assertEquals(List.of("start " + layer, "edge " + layer, "node " + layer, "node " + layer, "end " + layer), calls);
      calls.clear();
      paint(renderer, true);
      assertTrue(calls.contains("draw edge"), "the selection pass draws the edge");
      calls.clear();
      // With active layers off, no layer hook runs, yet every item still paints.
      renderer.setLayersActive(false);
      assertEquals("abe", paint(renderer, false));
      assertEquals(List.of(), calls);
    }

    @Test
    void overlayTakesTheVisibleEdgesAndIsHintedWhilePainting() {
      final List paths = new ArrayList();
      final double[] region = new double[4];
      // Records the appended paths and the x range of the region. size is 1 once a region with
      // maxX above minX has been set.
      final PathSink sink = new PathSink() {
        public void appendPath( final java.awt.geom.PathIterator path ) {
          paths.add(path);
        }

        public void reset() {
          paths.clear();
        }

        public void setRegion( final double minX, final double minY, final double maxX, final double maxY ) {
          region[0] = minX;
          region[2] = maxX;
        }

        public int size() {
          return region[2] > region[0] ? 1 : 0;
        }
      };
      final List seen = new ArrayList();
      final GraphLayerRenderer renderer = new GraphLayerRenderer() {
        // Records the overlay seen for each edge while painting. Outside paint, overlayFor returns
        // null, as the last assertion shows.
        protected void paintEdgeItem( final Graphics2D g, final Curve c ) {
          seen.add(overlayFor(c, g));
        }
      };
      renderer.setOverlay(sink);
      final Graphics2D g = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
      g.setClip(0, 0, 200, 100);
      renderer.paint(g, doc);
      assertEquals(1, paths.size());
      // The region's minX comes out at -20, left of the 0..200 clip.
      assertEquals(-20, region[0]);
      assertEquals(List.of(sink), seen);
      assertNull(GraphLayerRenderer.overlayFor(doc.getEdgeRealizer(e), g));
    }

    @Test
    void itemsOutsideTheWidenedClipAreSkipped() {
      final List painted = new ArrayList();
      final GraphLayerRenderer renderer = new GraphLayerRenderer() {
        protected void paintNode( final Graphics2D g, final Realizer r ) {
          painted.add(r.getNode());
        }
      };
      final Graphics2D g = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
      // b spans x 125..155: outside 0..110 (the clip and its margin of 10), inside 0..130
      g.setClip(0, 0, 100, 100);
      renderer.paint(g, doc);
      assertEquals(List.of(a), painted);
      painted.clear();
      // A margin of 30 widens the range to 0..130, which takes in b.
      renderer.setClipMargin(30);
      renderer.paint(g, doc);
      assertEquals(List.of(a, b), painted);
      painted.clear();
      // Setting user data leaves which nodes get painted unchanged.
      renderer.setUserData("lock");
      renderer.paint(g, doc);
      assertEquals(List.of(a, b), painted);
    }
}
