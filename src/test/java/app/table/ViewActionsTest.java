/*
 * Tests for the view's editing actions. They cover deleting the selection through the action map
 * or an `ActionBinding`, selecting all elements of the kind already selected, and copying the
 * selection into a `SelectionTracker` list model. `view()` builds the same fixture for every test:
 * three labeled nodes, edges ab and bc, a label on ab, a bend on bc, and an extra label and a port
 * on c.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.view.GroupingManager;
import app.lookup.Change;
import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ViewActionsTest {

    /**
     * These fields are set by `view()`, so each test must call it before using them.
     */
    private Document doc;
    private GraphNode a, b, c;
    private Edge ab, bc;
    private BendOffset bend;
    private GraphElement extraLabel;
    private AnimationKey port;

    private GraphView view() {
      doc = new Document();
      a = doc.createSizedLabeledNode(100, 100, 60, 40, "alpha");
      b = doc.createSizedLabeledNode(300, 100, 60, 40, "beta");
      c = doc.createSizedLabeledNode(300, 300, 60, 40, "gamma");
      ab = doc.createEdge(a, b);
      bc = doc.createEdge(b, c);
      doc.setLabelText(ab, "a-b");
      bend = doc.getEdgeRealizer(bc).createBend(320, 200);
      // c now holds two labels, its text label and this one. After a deletion, a label count of 1
      // shows the extra label went and the text label stayed.
      extraLabel = new GraphElement(doc.getRealizer(c));
      doc.getRealizer(c).addLabel(extraLabel);
      port = new AnimationKey(30, 0);
      // The port is added to c's realizer as a listener and is counted by `animationCount`.
      doc.getRealizer(c).addListener(port);
      return new GraphView(doc);
    }

    @Test
    void deletesTheSelectionOfEveryKind() {
      final GraphView view = view();
      doc.setNodeSelected(a, true);
      doc.setBendSelected(bend, true);
      doc.setSelected(doc.getEdgeRealizer(ab).getLabel(0), true);
      doc.setSelected(extraLabel, true);
      doc.setPortSelected(port, true);
      view.getActionMap().get(DefaultActions.DELETE_SELECTION).actionPerformed(new ActionEvent(view, 0, "Delete"));
      assertEquals(2, doc.nodeCount());
      assertFalse(doc.containsNode(a));
      assertEquals(1, doc.edgeCount(), "the edge of the deleted node goes too");
      // The selected bend, the selected edge label, the extra label and the port are all removed.
      // The unselected text label of c stays.
      assertEquals(0, doc.getEdgeRealizer(bc).bendCount());
      assertEquals(1, doc.getRealizer(c).labelCount());
      assertEquals(0, doc.getRealizer(c).animationCount());
    }

    @Test
    void flagsLimitWhatIsDeleted() {
      final GraphView view = view();
      doc.setNodeSelected(a, true);
      doc.setEdgeSelected(bc, true);
      doc.setBendSelected(bend, true);
      final ActionBinding delete = new ActionBinding(view);
      // Only bends are enabled, so the selected node and edge survive and only the bend goes.
      delete.setFlags(ActionBinding.BENDS);
      delete.process(view);
      assertEquals(3, doc.nodeCount());
      assertEquals(2, doc.edgeCount());
      assertEquals(0, doc.getEdgeRealizer(bc).bendCount());
    }

    @Test
    void deletesGroupedNodesOnce() {
      final GraphView view = view();
      final GroupingManager gm = GroupingManager.of(doc);
      final GraphNode group = gm.createGroupNode(doc);
      gm.moveToGroup(new Change(b), group);
      doc.setNodeSelected(b, true);
      final List processed = new ArrayList();
      // Records each node the deletion visits, then deletes it as usual.
      final ActionBinding delete = new ActionBinding(view) {
        protected void processNode( final Document g, final GraphNode node ) {
          processed.add(node);
          super.processNode(g, node);
        }
      };
      delete.setRecursive(true);
      delete.process(view);
      // Recursive processing visits each of the four nodes, the group included, once. The deletion
      // then leaves exactly three nodes, and both edges go with b.
      assertEquals(4, processed.size(), "each node once");
      assertFalse(doc.containsNode(b));
      assertEquals(3, doc.nodeCount());
      assertEquals(0, doc.edgeCount());
    }

    @Test
    void selectsByKindOfTheSelection() {
      final GraphView view = view();
      final ModifierKeyAction select = new ModifierKeyAction();
      // The event's source is not a view, so there is no target.
      assertNull(new DefaultActions(null).getTarget(new ActionEvent(new Object(), 0, "")));
      final ActionEvent e = new ActionEvent(view, 0, DefaultActions.SELECT_ALL);

      // The kind of the current selection decides what gets selected. A selected node leads to all
      // nodes and bends being selected, but no edges.
      doc.setNodeSelected(a, true);
      select.actionPerformed(e);
      assertTrue(doc.isNodeSelected(b) && doc.isNodeSelected(c) && doc.isBendSelected(bend));
      assertFalse(doc.isEdgeSelected(ab));

      doc.unselectAll();
      doc.setEdgeSelected(bc, true);
      select.actionPerformed(e);
      assertTrue(doc.isEdgeSelected(ab) && doc.isEdgeSelected(bc));
      assertFalse(doc.isNodeSelected(a) || doc.isBendSelected(bend));

      doc.unselectAll();
      // A selected label leads to every node and edge label being selected. Nodes and ports are
      // left out.
      doc.setSelected(extraLabel, true);
      select.actionPerformed(e);
      assertTrue(doc.isSelected(doc.getRealizer(a).getLabel(0)));
      assertTrue(doc.isSelected(doc.getEdgeRealizer(ab).getLabel(0)), "node and edge labels go together");
      assertFalse(doc.isNodeSelected(c) || doc.isPortSelected(port));

      doc.unselectAll();
      doc.setPortSelected(port, true);
      doc.setNodeSelected(a, true);
      // With only ports enabled, the selected port stays selected and the selected node a is
      // dropped.
      select.setModifiers(ModifierKeyAction.PORT_MASK);
      select.actionPerformed(e);
      assertTrue(doc.isPortSelected(port));
      assertFalse(doc.isNodeSelected(a), "only the enabled kinds stay");
    }

    @Test
    void trackerCopiesTheSelectionAsItsModeSays() throws Exception {
      view();
      // The first tracker copies the selected nodes. The second copies only the edge whose
      // selection changed last, and only while that edge is still selected.
      final SelectionTracker nodes = new SelectionTracker(doc, 1, false);
      final SelectionTracker single = new SelectionTracker(doc, 2, true);
      // `invokeAndWait` runs the selection changes and handlers on the Swing event thread and
      // blocks until they are done, so the asserts below see the results.
      SwingUtilities.invokeAndWait(() -> {
        doc.setNodeSelected(a, true);
        doc.setNodeSelected(c, true);
        new SelectionHandler(nodes).actionPerformed(null);
        doc.setEdgeSelected(ab, true);
        doc.setEdgeSelected(bc, true);
        doc.setEdgeSelected(bc, false);
        new SelectionHandler(single).actionPerformed(null);
      });
      assertEquals(2, nodes.getModel().getSize());
      assertEquals(0, single.getModel().getSize(), "the last change was an edge no longer selected");
      SwingUtilities.invokeAndWait(() -> {
        doc.setEdgeSelected(ab, false);
        // Turning ab off and on again makes ab the last changed edge, and it is selected at that
        // point.
        doc.setEdgeSelected(ab, true);
        new SelectionHandler(single).actionPerformed(null);
        new SelectionHandler(nodes).actionPerformed(null);
      });
      assertEquals(ab, single.getModel().getElementAt(0));
      assertEquals(2, nodes.getModel().getSize(), "an edge change leaves the node list alone");
    }
}
