/*
 * Exercises Document as a graph model with drawing state. It covers creating sized and labelled
 * nodes, edges with bends, and deep copies. It covers box and flag selection with listener events,
 * deletion, bounding boxes, moving, and hit testing. It covers rerouting edge ends with undo,
 * restoring edge realizers by flags, and selection cursors that are snapshots. It also covers the
 * label binding that creates, adds and removes node and edge labels. Each test builds its own
 * Document.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Coordinate;
import app.geom.Placement;
import app.layout.EdgeLabel;
import app.layout.LabelBinding;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.lookup.ObjectCursor;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DocumentTest {

    @Test
    void buildsNodesEdgesBendsAndCopies() {
      final Document doc = new Document();
      // The position is the centre: width 40 about centre x 50 puts the left side at 30.
      final GraphNode a = doc.createSizedLabeledNode(50, 50, 40, 20, "a");
      final GraphNode b = doc.createLabeledNode(200, 50, "b");
      final Edge e = doc.createEdge(a, b);
      final Curve c = doc.getEdgeRealizer(e);
      c.createBend(120, 10);
      assertEquals(40, doc.getWidth(a));
      assertEquals(30, doc.getX(a));
      assertEquals("b", doc.getLabelText(b));
      assertTrue(c instanceof SmoothCurve);
      // The factory and the realizer made for e are different objects.
      assertNotSame(doc.getEdgeRealizerFactory(), c);
      assertEquals(1, c.bendCount());

      final Document copy = (Document) doc.copy();
      assertEquals(2, copy.nodeCount());
      assertEquals(1, copy.edgeCount());
      final Curve cc = copy.getEdgeRealizer(copy.firstEdge());
      assertNotSame(c, cc);
      assertEquals(1, cc.bendCount());
      assertEquals(120, cc.getBend(0).getX());
      final Realizer ca = copy.getRealizer(copy.firstNode());
      assertNotSame(doc.getRealizer(a), ca);
      assertEquals("a", ca.getText());
      // Moving the copied node leaves the original at centre x 50, so the copy holds its own
      // realizers.
      ca.setCenter(0, 0);
      assertEquals(50, doc.getCenterX(a));
    }

    @Test
    void selectsByBoxDeletesAndTellsListeners() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(10, 10);
      final GraphNode b = doc.createNode(100, 10);
      final GraphNode c = doc.createNode(100, 200);
      final Edge ab = doc.createEdge(a, b);
      final Edge bc = doc.createEdge(b, c);
      final BendOffset bend = doc.getEdgeRealizer(bc).createBend(150, 100);
      final List subjects = new ArrayList();
      doc.addSelectionListener(ev -> subjects.add(ev.getItem()));

      assertTrue(doc.isDrawingEmpty());
      // The box from (−10,−10) to (190,40) covers a and b at y 10 but not c at y 200.
      doc.selectBoxContent(new Rectangle(-10, -10, 200, 50));
      assertEquals(2, doc.getSelectedNodes().size());
      assertFalse(doc.isNodeSelected(c));
      // The listener has seen one event per selected node, a then b.
      assertEquals(List.of(a, b), subjects);
      doc.setEdgeSelected(ab, true);
      doc.setBendSelected(bend, true);
      assertEquals(1, doc.getSelectedEdges().size());
      assertEquals(1, doc.getSelectedBends().size());
      assertFalse(doc.isSingleElement());
      doc.getEdgeRealizer(bc).setText("bc");
      doc.setSelected(doc.getEdgeRealizer(bc).getLabel(0), true);
      final ObjectCursor labels = doc.getSelectedLabels();
      assertEquals(1, labels.size());

      doc.unselectAll();
      assertTrue(doc.isDrawingEmpty());
      // 10 matches one event for each of the five selections (a, b, ab, the bend, the label) and
      // one for each of their reversals.
      assertEquals(10, subjects.size());

      doc.setNodeSelected(b, true);
      doc.setBendSelected(bend, true);
      // Deleting b also removes both of its edges, and with them the selected bend on bc.
      doc.deleteSelection();
      assertEquals(2, doc.nodeCount());
      assertEquals(0, doc.edgeCount());
      assertFalse(doc.containsNode(b));
    }

    @Test
    void boundingBoxMovesAndHitTests() {
      final Document doc = new Document();
      // An empty document reports the rectangle (0,0,−1,−1).
      assertEquals(new Rectangle(0, 0, -1, -1), doc.getBoundingBox());
      final GraphNode a = doc.createNode(40, 40);
      final GraphNode b = doc.createNode(140, 40);
      final Edge e = doc.createEdge(a, b);
      final BendOffset bend = doc.getEdgeRealizer(e).createBend(90, 100);
      // Default nodes are 30 by 30 about their centres, so x runs from 25 (40−15) to 155 (140+15),
      // a width of 130. y runs from 25 to the bend at 100, a height of 75.
      assertEquals(new Rectangle(25, 25, 130, 75), doc.getBoundingBox());

      // The box corner goes from (25,25) to (0,0), so everything shifts by −25: a's centre to 15
      // and the bend to (65,75).
      doc.moveGraphTo(0, 0);
      assertEquals(15, doc.getCenterX(a));
      assertEquals(65, bend.getX());
      assertEquals(75, bend.getY());
      assertEquals(0, doc.getBoundingBox().x);
      doc.moveNodes(doc.nodeCursor(), 10, 0);
      assertEquals(25, doc.getCenterX(a));

      assertEquals(a, doc.hitTest(25, 15).getHitNode());
      assertEquals(bend, doc.hitTest(65, 75).getHitBend());
      // (45,45) lies on the line from a's centre (25,15) to the bend (65,75), outside a's box from
      // x 10 to 40.
      final HitResult onEdge = doc.hitTest(45, 45);
      assertEquals(e, onEdge.getHitEdge());
      assertNull(onEdge.getHitNode());
      doc.setLabelText(b, "label");
      // b's centre is now (125,15), and its label there is reported as the hit.
      assertSame(doc.getRealizer(b).labelAt(0), doc.hitTest(125, 15).getHitLabel());
      assertFalse(doc.hitTest(300, 300).hasHits());
    }

    @Test
    void movingEdgesInvalidatesThePath() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(0, 0);
      final GraphNode b = doc.createNode(100, 0);
      final GraphNode c = doc.createNode(0, 100);
      final Edge e = doc.createEdge(a, b);
      final Curve curve = doc.getEdgeRealizer(e);
      assertEquals(0, curve.getBounds().getHeight(), 1.0);

      // With c below a the path's width drops to about 0, and the path is recomputed without any
      // further call.
      doc.moveEdgeEnds(e, a, c);
      assertSame(c, e.target());
      assertEquals(0, curve.getBounds().getWidth(), 1.0);
      // b becomes the source and c the target, so the path spans the 100 between x 100 and 0.
      doc.moveEdge(e, b, null, 0, c, null, 0);
      assertSame(b, e.source());
      assertEquals(100, curve.getBounds().getWidth(), 1.0);

      // The command records e's ends when it is built, so undo brings back b→c after the change to
      // c→a, and redo repeats the change.
      final EdgeRestoreCommand command = new EdgeRestoreCommand(doc, e);
      doc.moveEdgeEnds(e, c, a);
      command.undo();
      assertSame(b, e.source());
      assertSame(c, e.target());
      command.redo();
      assertSame(c, e.source());
    }

    @Test
    void restoreEdgeRealizerKeepsWhatItsFlagsName() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(0, 0);
      final GraphNode b = doc.createNode(100, 0);
      final Edge e = doc.createEdge(a, b);
      final Curve c = doc.getEdgeRealizer(e);
      c.createBend(50, 50);
      c.getSourcePort().setLocation(5, 0);
      final ShapeRenderer arrow = (g, x, y, dx, dy) -> { };
      c.setEndRenderer(arrow);

      // FLAG_BENDS keeps the bend and the source port offset but not the end renderer.
      doc.restoreEdgeRealizer(e, Document.FLAG_BENDS);
      final Curve r = doc.getEdgeRealizer(e);
      assertEquals(1, r.bendCount());
      assertEquals(5, r.getSource().getX());
      assertNull(r.getEndRenderer());

      // FLAG_STYLES drops the bend; after the arrow is set on the current realizer, another
      // FLAG_STYLES restore keeps it.
      doc.restoreEdgeRealizer(e, Document.FLAG_STYLES);
      assertEquals(0, doc.getEdgeRealizer(e).bendCount());
      r.setEndRenderer(arrow);
      doc.getEdgeRealizer(e).setEndRenderer(arrow);
      doc.restoreEdgeRealizer(e, Document.FLAG_STYLES);
      assertSame(arrow, doc.getEdgeRealizer(e).getEndRenderer());
    }

    @Test
    void restoreEdgeRealizerKeepsLabelsAtTheirPlacements() {
      final Document doc = new Document();
      final Edge e = doc.createEdge(doc.createNode(0, 0), doc.createNode(100, 0));
      final Curve c = doc.getEdgeRealizer(e);
      c.createBend(30, 50);
      c.createBend(70, 50);
      c.getTargetPort().setLocation(0, 4);
      final Placement p = new Placement(10, 20, 30, 12, 0);
      for ( int i = 0; i < 2; i++ ) {
        final Annotation label = c.newLabel();
        label.setPlacement(p);
        c.add(label);
      }
      // FLAG_BENDS keeps both labels and the very same placement object.
      doc.restoreEdgeRealizer(e, Document.FLAG_BENDS);
      assertEquals(2, doc.getEdgeRealizer(e).labelCount());
      assertSame(p, doc.getEdgeRealizer(e).getLabel(1).getPlacement());

      // FLAG_ALL keeps equal placements, both bends and the target port offset y 4.
      doc.restoreEdgeRealizer(e, Document.FLAG_ALL);
      final Curve r = doc.getEdgeRealizer(e);
      assertEquals(2, r.labelCount());
      assertEquals(p, r.getLabel(0).getPlacement());
      assertEquals(p, r.getLabel(1).getPlacement());
      assertEquals(2, r.bendCount());
      assertEquals(70, r.getBend(1).getX());
      assertEquals(4, r.getTarget().getY());
    }

    @Test
    void selectionCursorsAreSnapshots() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode();
      doc.setNodeSelected(a, true);
      final NodeCursor selected = doc.getSelectedNodes();
      // The cursor taken before unselectNodes still holds a, so it is a copy rather than a live
      // view.
      doc.unselectNodes();
      assertEquals(1, selected.size());
      assertEquals(0, doc.getSelectedNodes().size());
    }

    @Test
    void labelBinderAddsRemovesAndCreatesLabels() {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(0, 0);
      final GraphNode b = doc.createNode(100, 0);
      final Edge e = doc.createEdge(a, b);
      final LabelBinding binder = doc.createLabelBinding();
      assertSame(doc, binder.getModel());

      final NodeLabel nodeLabel = binder.createNodeLabel(a, new Placement(10, 5, 20, 10, 0));
      // createNodeLabel builds the label without attaching it to the node.
      assertEquals(0, doc.getRealizer(a).labelCount());
      binder.addNodeLabel(a, nodeLabel);
      assertSame(nodeLabel, doc.getNodeLabels(a)[0]);
      assertSame(a, doc.getNodeOfLabel(nodeLabel));
      assertEquals(new Coordinate(10, 5), nodeLabel.getOffset());
      // Adding a label that is already attached throws.
      assertThrows(IllegalArgumentException.class, () -> binder.addNodeLabel(a, nodeLabel));
      binder.removeNodeLabel(a, nodeLabel);
      assertEquals(0, doc.getNodeLabels(a).length);

      final EdgeLabel edgeLabel = binder.createEdgeLabel(e, new Placement(50, 10, 20, 10, 0));
      binder.addEdgeLabel(e, edgeLabel);
      assertSame(edgeLabel, doc.getEdgeLabels(e)[0]);
      assertSame(e, doc.getEdgeOfLabel(edgeLabel));
      assertEquals(new Coordinate(0, 10), edgeLabel.getOffset());
      binder.removeEdgeLabel(e, edgeLabel);
      assertEquals(0, doc.getEdgeRealizer(e).labelCount());
    }
}
