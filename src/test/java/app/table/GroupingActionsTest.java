/*
 * Tests the folder, ungroup and reconnect actions, and the composite realizer that shows a node as
 * a folder or a group, on a graph with nodes a, b and c and edges a-b and a-c. JUnit builds a new
 * instance for each test, so every test starts from fresh fields. The action context gives the
 * actions this document, a fixed mouse position of (50, 50) and scale 1. fold() selects a and b,
 * so one edge stays inside the folder and the other crosses its border.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.view.GraphFactory;
import app.graph.view.GroupStateListener;
import app.graph.view.GroupingManager;
import app.lookup.Change;
import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GroupingActionsTest {

  private final Document g = new Document();
  private final GroupingManager gm = GroupingManager.of(g);
  private final GraphNode a = g.createNode(10, 10), b = g.createNode(100, 60), c = g.createNode(300, 300);
  private final Edge ab = g.createEdge(a, b), ac = g.createEdge(a, c);
  private final ActionContext ctx = new ActionContext() {
    public Document getGraph2D() {
      return g;
    }

    public Point2D getLastMousePosition() {
      return new Point2D.Double(50, 50);
    }

    public double getScale() {
      return 1;
    }
  };

  /**
   * Relies on the folder action leaving the new folder as the current selected node.
   */
  private GraphNode fold() {
    g.setNodeSelected(a, true);
    g.setNodeSelected(b, true);
    new FolderAction(ctx).actionPerformed(null);
    final GraphNode folder = g.getSelectedNodes().current();
    assertTrue(gm.isFolder(folder));
    return folder;
  }

  @Test
  void folderActionClosesTheSelectionIntoAFolderWithHiddenEdges() {
    final GraphNode folder = fold();
    final Document inner = gm.getInnerGraph(folder);
    // the two nodes and their edge moved into the folder's graph
    assertSame(inner, a.getGraph());
    assertSame(inner, b.getGraph());
    assertSame(inner, ab.getGraph());
    assertFalse(g.containsNode(a));
    assertSame(folder, gm.parentOf(a));
    // the edge to c now ends at the folder and stands for the hidden one
    assertNull(ac.getGraph());
    // The folder's only edge replaces a-c, and the manager maps it back to its real ends a and c.
    final Edge standIn = folder.edges().current();
    assertSame(c, standIn.target());
    assertTrue(gm.accepts(standIn));
    assertSame(a, gm.startOf(standIn));
    assertSame(c, gm.endOf(standIn));
    // the folder is fitted around its inner graph with a margin of 5
    final java.awt.Rectangle box = inner.getBoundingBox();
    // The margin is 5 on each side, so the folder's left edge is the box's minus 5 and its width
    // is the box's plus 10.
    assertEquals(box.x - 5, g.getX(folder), 1e-9);
    assertEquals(box.width + 10, g.getWidth(folder), 1e-9);
  }

  @Test
  void ungroupActionOpensTheFolderWhereItStoodAndRestoresItsNodesAndEdges() {
    // Taken before folding, so the last check shows that a returns to the same place.
    final Rectangle2D.Double at = g.getRealizer(a).getBounds();
    final GraphNode folder = fold();
    g.unselectAll();
    g.setNodeSelected(folder, true);
    new UngroupAction(ctx).actionPerformed(null);
    // Ungrouping leaves the node as an open group rather than removing it, so b keeps it as
    // parent, a-c goes back to its own ends, and the folder keeps no edges.
    assertTrue(gm.isGroup(folder));
    assertFalse(gm.isFolder(folder));
    assertSame(g, a.getGraph());
    assertSame(g, ab.getGraph());
    assertSame(g, ac.getGraph());
    assertSame(a, ac.source());
    assertEquals(0, folder.edges().size());
    assertSame(folder, gm.parentOf(b));
    assertEquals(at, g.getRealizer(a).getBounds());
  }

  @Test
  void compositeShowsChildZeroAsTheFolderAndChildOneAsTheGroupAroundItsNodes() {
    final GraphFactory factory = new GraphFactory();
    factory.setUseGroupRealizer(true);
    // The group realizer factory and the state listener give the folder the CompositeRealizer that
    // is cast below.
    g.setRealizerFactory(factory.buildRealizer(null));
    gm.addListener(new GroupStateListener());
    final Realizer ra = g.getRealizer(a), rb = g.getRealizer(b);
    final Rectangle2D.Double at = ra.getBounds(), bt = rb.getBounds();
    final GraphNode folder = fold();
    final CompositeRealizer cr = (CompositeRealizer) g.getRealizer(folder);
    // Even steps expect the closed state and odd steps the open one: step 0 opens it through the
    // ungroup action on the still-selected folder, step 1 closes it, step 2 opens it and step 3
    // closes it again. The inner nodes' bounds never change, and the composite must cover both.
    for (int step = 0; step < 4; step++) {
      final boolean closed = step % 2 == 0;
      assertSame(cr.childAt(closed ? 0 : 1), cr.getRealizer());
      assertEquals(closed ? "Folder" : "Group", cr.getLabel());
      assertEquals(at, ra.getBounds());
      assertEquals(bt, rb.getBounds());
      assertTrue(cr.getBounds().contains(at) && cr.getBounds().contains(bt));
      if (step == 0) {
        new UngroupAction(ctx).ungroupSelection(ctx);
      } else if (closed) {
        gm.openFolder(folder);
      } else {
        gm.closeGroup(folder);
      }
    }
  }

  @Test
  void reconnectActionReparentsSelectedNodesByTheGroupUnderThem() {
    final GraphNode group = gm.createGroupNode(g);
    // The group's bounds (0, 0, 200, 200) cover a at (10, 10) but not c at (300, 300), so only a
    // gets the group as parent.
    g.getRealizer(group).setBounds(0, 0, 200, 200);
    g.setNodeSelected(a, true);
    g.setNodeSelected(c, true);
    new ReconnectAction(ctx).actionPerformed(null);
    assertSame(group, gm.parentOf(a));
    assertNull(gm.parentOf(c));
    assertTrue(g.isNodeSelected(a));
  }
}
