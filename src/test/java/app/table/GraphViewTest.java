/*
 * Checks GraphView's mouse-driven tooltips, its painting at a zoom, the zoom, slider and
 * navigation actions run through a CanvasHost, the alignment and page-setup actions, and how a
 * MouseTool and a MouseDebouncer pass on pointer events. Each test first calls view(), which
 * builds a fresh document and stores it, its nodes and its edge in the fields, so the fields hold
 * values only after that call. Node positions are given as centres, while getX and getY return the
 * left and top edges, as the alignment numbers below show.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import org.junit.jupiter.api.Test;

class GraphViewTest {

    /**
     * Filled by view(); null until a test calls it.
     */
    private Document doc;
    private GraphNode a, b;
    private Edge ab;

    /** World coordinates equal pixels: the 400x300 view is centred on (200, 150). */
    private GraphView view() {
      // Node a spans 70..130 by 80..120 around its centre (100, 100), node b has empty text, and
      // the edge between them runs along y = 100.
      doc = new Document();
      a = doc.createSizedLabeledNode(100, 100, 60, 40, "alpha");
      b = doc.createSizedLabeledNode(300, 100, 60, 40, "");
      ab = doc.createEdge(a, b);
      doc.setLabelText(ab, "a-b");
      final GraphView view = new GraphView(doc);
      view.setSize(400, 300);
      view.setCenter(200, 150);
      return view;
    }

    /**
     * Sends a plain move with no buttons or modifiers at view coordinates; the view modes added
     * with addViewMode see it before dispatchEvent returns, so the assertions can follow at once.
     */
    private static void move(final GraphView view, final int x, final int y) {
      view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
    }

    @Test
    void tooltipShowsTheTextOfTheItemUnderTheMouse() {
      final GraphView view = view();
      final TooltipHandler tips = new TooltipHandler();
      view.addViewMode(tips);
      // (110, 105) lies inside a, (230, 100) lies on the edge between the nodes, and (20, 280)
      // lies on nothing.
      move(view, 110, 105);
      assertEquals("alpha", view.getToolTipText());
      move(view, 230, 100);
      assertEquals("a-b", view.getToolTipText());
      move(view, 300, 100);
      assertEquals("a-b", view.getToolTipText(), "a node without text gives no tip, so the edge's wins");
      move(view, 20, 280);
      assertNull(view.getToolTipText());
      // From here only label tips count, so a hit must fall on the label drawn at the node's
      // centre.
      tips.setNodeTipsEnabled(false);
      tips.setLabelTipsEnabled(true);
      move(view, 100, 100);
      assertEquals("alpha", view.getToolTipText(), "the node's label itself");
      move(view, 120, 115);
      assertNull(view.getToolTipText(), "inside the node but off its label");
    }

    @Test
    void paintsTheDocumentAtTheViewTransform() {
      final GraphView view = view();
      view.setZoom(2);
      final BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
      view.paint(img.getGraphics());
      // At zoom 2 about the centre, a world x maps to 200 + 2 * (x - 200), so a's centre (100,
      // 100) lands at (0, 50) and two pixels right of it is inside the node; (5, 295) shows empty
      // background.
      assertNotEquals(0xFFFFFF, img.getRGB(200 + 2 * (100 - 200) + 2, 150 + 2 * (100 - 150)) & 0xFFFFFF);
      assertEquals(0xFFFFFF, img.getRGB(5, 295) & 0xFFFFFF);
      // The inverse of the same mapping gives 200 + (0 - 200) / 2 = 100; adding 0.0 makes this a
      // comparison of doubles.
      assertEquals(100, view.toWorldX(0) + 0.0);
      assertEquals(200, view.toViewX(200));
    }

    @Test
    void zoomAndSliderSetTheZoomAndNavigationMovesTheCentre() {
      final GraphView view = view();
      final CanvasHost host = new CanvasHost(view, 0.5, 4, 10, true);
      final ZoomAction in = new ZoomAction(host, 1.5, null);
      // Each action multiplies the zoom by 1.5: 1 becomes 1.5, then 2.25, 3.375 and 5.0625, which
      // the host clamps to its maximum of 4.
      in.actionPerformed(null);
      assertEquals(1.5, view.getZoom(), 1e-9);
      in.actionPerformed(null);
      in.actionPerformed(null);
      in.actionPerformed(null);
      assertEquals(4, view.getZoom(), 1e-9, "clamped to the maximum");
      // 4 * 0.1 = 0.4 is below the minimum, so the zoom is raised to 0.5.
      new ZoomAction(host, 0.1, null).actionPerformed(null);
      assertEquals(0.5, view.getZoom(), 1e-9, "clamped to the minimum");
      assertThrows(IllegalArgumentException.class, () -> new ZoomAction(host, 0, null));

      final JSlider slider = new JSlider(-200, 200, 50);
      // The slider value 50 in the range -200..200 is expected to give 10 to the power 0.5.
      new LogSliderListener(host, null).stateChanged(new ChangeEvent(slider));
      assertEquals(Math.sqrt(10), view.getZoom(), 1e-9);

      view.setZoom(2);
      // When the host's last argument is true, the step of 10 is divided by the zoom, so the
      // centre moves 5 world units right; with false, as in the next action, the full 10 applies
      // upward.
      new NavigateAction(host, (byte) 4, null).actionPerformed(null);
      assertEquals(205, view.getCenter().getX(), 1e-9, "10 pixels at zoom 2");
      new NavigateAction(new CanvasHost(view, 0.5, 4, 10, false), (byte) 1, null).actionPerformed(null);
      assertEquals(140, view.getCenter().getY(), 1e-9);
    }

    @Test
    void orientationAlignsTheSelectionAndPageFormatReachesTheView() {
      final GraphView view = view();
      final GraphNode c = doc.createSizedLabeledNode(250, 200, 100, 20, "c");
      doc.setNodeSelected(a, true);
      doc.setNodeSelected(c, true);
      final DefaultActions actions = new DefaultActions(view);
      // The right edges are 130 for a and 300 for c; both move to the larger 300, so a's left edge
      // goes from 70 to 240 and c's stays at 200.
      actions.getActions().get(DefaultActions.ALIGN_RIGHT).actionPerformed(new ActionEvent(view, 0, ""));
      assertEquals(240, doc.getX(a), 1e-9);
      assertEquals(200, doc.getX(c), 1e-9);
      assertEquals(270, doc.getX(b), 1e-9, "unselected nodes stay");
      // The top edges are 80 for a and 190 for c; both take the smaller 80.
      actions.getActions().get(DefaultActions.ALIGN_TOP).actionPerformed(new ActionEvent(view, 0, ""));
      assertEquals(80, doc.getY(c), 1e-9);

      final PageFormat landscape = new PageFormat();
      landscape.setOrientation(PageFormat.LANDSCAPE);
      new PageFormatUpdater(new PageSetupAction(view), landscape).run();
      assertEquals(PageFormat.LANDSCAPE, view.getPageFormat().getOrientation());
    }

    @Test
    void mouseToolAndDebouncerHandOnPointerEvents() throws Exception {
      final GraphView view = view();
      final List<int[]> forwarded = new ArrayList<>();
      final List<Integer> handled = new ArrayList<>();
      // The anonymous tool records each type it is handed and forwards a drag one pixel to the
      // right, so a press at (7, 8) reaches the lambda as (8, 8, MOUSE_DRAGGED).
      final MouseTool tool = new MouseTool((canvas, e, x, y, id) -> forwarded.add(new int[] {x, y, id}), view) {
        public Cursor getCursor() {
          return null;
        }

        public void handleMouseEvent(final MouseEvent e, final int type) {
          handled.add(type);
          forwardEvent(e.getComponent(), e, e.getX() + 1, e.getY(), MouseEvent.MOUSE_DRAGGED);
        }
      };
      tool.dispatchMouseEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 7, 8, 1, false));
      assertEquals(List.of(MouseEvent.MOUSE_PRESSED), handled);
      assertArrayEquals(new int[] {8, 8, MouseEvent.MOUSE_DRAGGED}, forwarded.get(0));

      final CountDownLatch rested = new CountDownLatch(1);
      final List<double[]> rests = new ArrayList<>();
      // The host asks for a 400 ms rest delay; the two moves come faster than that, so a single
      // rest is reported, at the last position.
      final MouseDebouncer debouncer = new MouseDebouncer(new InputHost() {
        public int getDelay() {
          return 400;
        }

        public void pointerRested(final double x, final double y) {
          rests.add(new double[] {x, y});
          rested.countDown();
        }
      });
      view.addViewMode(debouncer);
      move(view, 10, 10);
      move(view, 20, 30);
      assertTrue(rested.await(2, TimeUnit.SECONDS));
      // Sleeping longer than the delay after the first rest shows that no second rest follows.
      Thread.sleep(600);
      assertEquals(1, rests.size(), "once, after the moves pause");
      assertArrayEquals(new double[] {20, 30}, rests.get(0));
    }
}
