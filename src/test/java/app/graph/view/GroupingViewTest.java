/*
 * Tests the grouping view classes against one fixture that is built anew for each test. The
 * fixture is a document with a group node holding a and b, which are joined by an edge, plus a
 * free node c and a StyledNodeRealizer rn on the group at 10,10 sized 100 by 60. The tests paint
 * GroupNodePainter into small images and read single pixels, and switch the group with clicks and
 * GroupingManager calls. They then check that listeners, the tree model, the view state
 * controller, the graph factory and NodeGeometry follow those changes. GroupStateListener is
 * registered only in the tests whose assertions need realizers to follow the group state.
 */
package app.graph.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.LayoutKeys;
import app.lookup.Change;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.geom.Insets2;
import app.table.CompositeRealizer;
import app.table.GraphElement;
import app.table.Document;
import app.table.GraphView;
import app.table.Mouse2DEvent;
import app.table.RenderHints;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import org.junit.jupiter.api.Test;

class GroupingViewTest {

  private final Document g = new Document();
  private final GroupingManager gm = GroupingManager.of(g);
  private final GraphNode group = gm.createGroupNode(g);
  private final GraphNode a = g.createNode(40, 40), b = g.createNode(80, 50), c = g.createNode(300, 300);
  private final StyledNodeRealizer rn = new StyledNodeRealizer();

  /**
   * a and b are moved into the group before the edge is created, so both ends of the edge are
   * group members. rn's fixed bounds are what the pixel checks are aimed at.
   */
  GroupingViewTest() {
    final Change ab = new Change(a);
    ab.add(b);
    gm.moveToGroup(ab, group);
    g.createEdge(a, b);
    g.setRealizer(group, rn);
    rn.setBounds(10, 10, 100, 60);
  }

  /**
   * Paints rn into a fresh 120 by 80 image, which starts black, with an optional quality hint, and
   * returns one pixel with alpha masked off.
   */
  private int iconPixel(final GroupNodePainter painter, final Object quality) {
    final BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
    final Graphics2D gr = img.createGraphics();
    if (quality != null) {
      gr.setRenderingHint(RenderHints.QUALITY_KEY, quality);
    }
    painter.paint(rn, gr);
    gr.dispose();
    // the upper arm of the "+" at the top left corner of the node; white in the "-"
    return img.getRGB(18, 15) & 0xffffff;
  }

  @Test
  void painterDrawsTheStateIconOfTheGroup() {
    final GroupNodePainter painter = new GroupNodePainter();
    // rn starts expanded, so the icon is the "-" and the pixel is white.
    assertEquals(0xffffff, iconPixel(painter, null));
    // Collapsing switches to the "+", whose arm paints the pixel black.
    rn.setExpanded(false);
    assertEquals(0, iconPixel(painter, null));
    // no icon at all when quality is off: the node's fill shows
    assertEquals(rn.getFillColor().getRGB() & 0xffffff, iconPixel(painter, RenderHints.QUALITY_OFF));
    // a hidden icon is not painted either
    painter.setVisible(false);
    assertEquals(rn.getFillColor().getRGB() & 0xffffff, iconPixel(painter, null));
  }

  @Test
  void overlayPassDoesNotPaintTheTranslucentIconAgain() {
    // A GroupAlpha of 0.5 under the group-state style key makes the icon translucent, so painting
    // it a second time would change the pixel; equality after paintOverlay shows the overlay pass
    // left it alone.
    final GroupAlpha half = new GroupAlpha();
    half.setAlpha(0.5f);
    rn.setStyleProperty(GroupNodePainter.GROUP_STATE_STYLE_KEY, half);
    rn.setExpanded(false);
    final GroupNodePainter painter = new GroupNodePainter();
    final BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
    painter.paint(rn, img.createGraphics());
    final int once = img.getRGB(18, 15);
    painter.paintOverlay(rn, img.createGraphics());
    assertEquals(once, img.getRGB(18, 15));
  }

  @Test
  void highlightedPainterDrawsTheContentOfAClosedFolder() {
    // Closing turns the group into a folder and moves a into its inner graph. No state listener is
    // registered here, so rn is collapsed and filled white by hand.
    gm.closeGroup(group);
    rn.setExpanded(false);
    rn.setFillColor(java.awt.Color.white);
    final GroupNodePainter painter = new GroupNodePainter();
    // Highlighting is switched on before painting; the expected color is a's fill, read from the
    // inner graph where a now lives.
    painter.setHighlighted(true);
    final BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
    painter.paint(rn, img.createGraphics());
    // node a of the inner graph, scaled into the folder's bounds
    assertEquals(gm.getInnerGraph(group).getRealizer(a).getFillColor().getRGB(), img.getRGB(25, 45));
  }

  @Test
  void clickOnTheIconClosesAndOpensTheGroupThroughTheViewActions() {
    // The listener keeps rn's expanded flag in step with the group state, which the checks on
    // rn.isExpanded rely on.
    gm.addListener(new GroupStateListener());
    final GraphView view = new GraphView(g);
    final GroupNodePainter painter = new GroupNodePainter();
    // 60,60 lies inside the node but off the icon, so no handle is created; 15,15 hits the icon
    // and yields a GroupAction.
    assertNull(painter.createHandle(rn, view, 60, 60, null));
    final GroupAction hit = (GroupAction) painter.createHandle(rn, view, 15, 15, null);
    final Mouse2DEvent click = new Mouse2DEvent(view, Mouse2DEvent.MOUSE_CLICKED, 0, 0, 15, 15, 1, 1, false);
    // The first click closes the group into a folder and selects it.
    hit.performAction(click);
    assertTrue(gm.isFolder(group));
    assertFalse(rn.isExpanded());
    assertTrue(g.isNodeSelected(group));
    // a click beside the icon changes nothing
    hit.performAction(new Mouse2DEvent(view, Mouse2DEvent.MOUSE_CLICKED, 0, 0, 60, 60, 1, 1, false));
    assertTrue(gm.isFolder(group));
    // A second click on the icon opens it again and a is back in the outer document.
    hit.performAction(click);
    assertTrue(gm.isGroup(group));
    assertTrue(rn.isExpanded());
    assertSame(g, a.getGraph());
  }

  @Test
  void stateListenerSwitchesCompositeChildrenWithTheGroupState() {
    // cr holds a closed child and an open child with the open one showing; on each state change
    // the listener switches the shown child and sets that child's expanded flag.
    final CompositeRealizer cr = new CompositeRealizer();
    final StyledNodeRealizer closed = new StyledNodeRealizer(), open = new StyledNodeRealizer();
    cr.addChild(closed);
    cr.addChild(open);
    cr.setRealizer(open);
    g.setRealizer(group, cr);
    gm.addListener(new GroupStateListener());
    gm.closeGroup(group);
    assertSame(closed, cr.getRealizer());
    assertFalse(closed.isExpanded());
    gm.openFolder(group);
    assertSame(open, cr.getRealizer());
    assertTrue(open.isExpanded());
  }

  @Test
  void treeModelShowsTheHierarchySortedAndFollowsNodeChanges() {
    // The root is the document itself. A group's children are its members, and a folder's children
    // are the nodes of its inner graph.
    final GroupTreeModel model = new GroupTreeModel(gm);
    assertSame(g, model.getRoot());
    assertEquals(Arrays.asList(group, c), children(model, g));
    assertEquals(Arrays.asList(a, b), children(model, group));
    assertFalse(model.isLeaf(group));
    assertTrue(model.isLeaf(a));
    model.setComparator(new HierarchyComparator(gm));
    gm.closeGroup(group);
    final GraphNode d = g.createNode();
    // After closing, new root node d is listed after group and c.
    assertEquals(Arrays.asList(group, c, d), children(model, g));
    final List events = new ArrayList();
    // Only the first child index of each insert or remove event is recorded.
    model.addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(final TreeModelEvent e) {
      }

      public void treeNodesInserted(final TreeModelEvent e) {
        events.add("+" + e.getChildIndices()[0]);
      }

      public void treeNodesRemoved(final TreeModelEvent e) {
        events.add("-" + e.getChildIndices()[0]);
      }

      public void treeStructureChanged(final TreeModelEvent e) {
      }
    });
    final GraphNode e = gm.getInnerGraph(group).createNode();
    assertEquals(Arrays.asList(a, b, e), children(model, group));
    gm.getInnerGraph(group).removeNode(b);
    g.removeNode(c);
    // e is inserted at index 2 of the group and b removed at index 1 of the group; c is removed at
    // index 1 of the root, just after group.
    assertEquals(Arrays.asList("+2", "-1", "-1"), events);
    assertEquals(Arrays.asList(a, e), children(model, group));
    // rows are named by the renderer: the root by its label, nodes as they print
    final GraphTreeCellRenderer renderer = new GraphTreeCellRenderer();
    final JTree tree = new JTree(model);
    assertEquals("Root", ((JLabel) renderer.getTreeCellRendererComponent(tree, g, false, true, false, 0, false)).getText());
    assertEquals(a.toString(), ((JLabel) renderer.getTreeCellRendererComponent(tree, a, false, true, true, 2, false)).getText());
  }

  /**
   * Collects children through getChildCount and getChild, so the comparisons go through the
   * model's index-based API.
   */
  private static List children(final GroupTreeModel model, final Object parent) {
    final List list = new ArrayList();
    for (int i = 0; i < model.getChildCount(parent); i++) {
      list.add(model.getChild(parent, i));
    }
    return list;
  }

  @Test
  void pathOfANodeInsideNestedFoldersListsTheFolders() {
    // inner is nested in group and a in inner, and inner is closed before group, so a ends up two
    // folders deep.
    final GraphNode inner = gm.createGroupNode(g);
    gm.moveToGroup(new Change(inner), group);
    gm.moveToGroup(new Change(a), inner);
    gm.closeGroup(inner);
    gm.closeGroup(group);
    // The path runs from a out through each enclosing folder to the outermost. The document has no
    // parent, and a's graph has group's inner graph as its parent.
    final Change path = GroupingManager.pathOf(gm, g).buildPath(a);
    assertEquals(Arrays.asList(a, inner, group), Arrays.asList(path.toArray()));
    assertNull(gm.parentOf(g));
    assertSame(gm.getInnerGraph(group), gm.parentOf(a.getGraph()));
  }

  @Test
  void viewStateControllerInstallsGroupingMapsAndPutsBackTheOldOnes() {
    // A prior value under NODE_LABELS_KEY lets the test check that uninstall restores it, while
    // keys that had no value go back to null.
    final FlagMap old = new FlagMap();
    g.setProperty(LayoutKeys.NODE_LABELS_KEY, old);
    final ViewStateController vsc = new ViewStateController(g);
    vsc.installAll();
    assertNotEquals(old, g.getProperty(LayoutKeys.NODE_LABELS_KEY));
    // Each installed node map reports true for the group node.
    assertTrue(((app.lookup.NodeFlags) g.getProperty(LayoutKeys.NODE_LABELS_KEY)).getBool(group));
    assertTrue(((app.lookup.NodeFlags) g.getProperty(LayoutKeys.GROUP_LABELS_KEY)).getBool(group));
    assertTrue(g.getProperty(LayoutKeys.EDGE_LISTENER_KEY) instanceof EdgeSync);
    assertTrue(((app.lookup.NodeFlags) g.getProperty(LayoutKeys.NODE_LISTENER_KEY)).getBool(group));
    vsc.uninstall();
    assertSame(old, g.getProperty(LayoutKeys.NODE_LABELS_KEY));
    assertNull(g.getProperty(LayoutKeys.GROUP_LABELS_KEY));
    assertNull(g.getProperty(LayoutKeys.EDGE_LISTENER_KEY));
    assertNull(g.getProperty(LayoutKeys.NODE_LISTENER_KEY));
  }

  @Test
  void graphFactoryCopiesTheDocumentAndBuildsNodesFromItsPrototypes() {
    // The copy is empty but shares the property values and the realizer factory by identity.
    g.setProperty("key", new FlagMap());
    final GraphFactory factory = new GraphFactory();
    final Document copy = (Document) factory.createGraph(g);
    assertEquals(0, copy.nodeCount());
    assertSame(g.getProperty("key"), copy.getProperty("key"));
    assertSame(g.getRealizerFactory(), copy.getRealizerFactory());
    // With a null second argument the node realizer comes out collapsed; passing the graph yields
    // an expanded one that is not equal to the factory's group prototype.
    final GroupNodeRealizer node = (GroupNodeRealizer) copy.getRealizer(factory.createNode(copy, null));
    final GroupNodeRealizer grp = (GroupNodeRealizer) copy.getRealizer(factory.createNode(copy, copy));
    assertFalse(node.isExpanded());
    assertTrue(grp.isExpanded());
    assertNotEquals(factory.getGroupRealizer(), grp);
    // With the group realizer option on, buildRealizer returns a composite that shows its second
    // child.
    factory.setUseGroupRealizer(true);
    final CompositeRealizer both = (CompositeRealizer) factory.buildRealizer(copy);
    assertSame(both.childAt(1), both.getRealizer());
  }

  @Test
  void nodeGeometryFitsAGroupAroundItsChildrenThroughItsLabelLayout() {
    // a spans 100..140 by 100..130 and b spans 200..240 by 140..180, together 140 by 80 from
    // 100,100; insets of 10 on every side give 90,90 with size 160 by 100.
    g.getRealizer(a).setBounds(100, 100, 40, 30);
    g.getRealizer(b).setBounds(200, 140, 40, 40);
    rn.getLabelLayout().setInsets(new Insets2(10, 10, 10, 10));
    new NodeGeometry().enforceMinimumSize(rn);
    assertEquals(new java.awt.geom.Rectangle2D.Double(90, 90, 160, 100), rn.getBounds());
    final ViewStateController vsc = new ViewStateController(g);
    // suppressLabels hides rn's label layout, and resumeLabels shows it again.
    vsc.suppressLabels();
    assertFalse(rn.getLabelLayout().isLabelVisible());
    vsc.resumeLabels();
    assertTrue(rn.getLabelLayout().isLabelVisible());
  }

  @Test
  void nodeGeometryTakesLabelInsetsAndMinimumSizeFromTheLabel() {
    final StyledNodeRealizer sr = new StyledNodeRealizer();
    g.setRealizer(c, sr);
    final GraphElement label = sr.createLabel();
    label.setText("Group A");
    // For this label the computed insets hold its preferred height at the top and zero on the
    // other three sides.
    label.setPosition((byte) 102);
    sr.addLabel(label);
    final NodeGeometry geo = new NodeGeometry(true);
    final Insets2 in = geo.computeLabelInsets(sr);
    assertEquals(label.getPreferredHeight(), in.top, 1e-9);
    assertEquals(0, in.bottom + in.left + in.right, 1e-9);
    // the label's type 2 asks for no room above
    label.setType((byte) 2);
    assertEquals(0, geo.computeLabelInsets(sr).top, 1e-9);
    // a node without children grows to its label (in whole units), once per dirty mark
    sr.setBounds(0, 0, 1, 1);
    geo.enforceMinimumSize(sr);
    assertEquals(Math.ceil(label.getPreferredWidth()), sr.getWidth(), 1e-9);
    assertEquals(Math.ceil(label.getPreferredHeight()), sr.getHeight(), 1e-9);
    // Enforcing the size leaves the label's type unchanged.
    assertEquals(2, label.getType());
    // Shrinking the node back to 1 by 1 does not set a new dirty mark, so a second enforce leaves
    // the width at 1.
    sr.setBounds(0, 0, 1, 1);
    geo.enforceMinimumSize(sr);
    assertEquals(1, sr.getWidth(), 1e-9);
  }
}
