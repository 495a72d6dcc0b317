/*
 * Tests the table model of Root: nested columns (Block) and rows (NodeState) whose sizes add up to
 * the node's size. Their boxes follow from the node's position, the default insets and the label
 * strips that each item's insets set. After each change the test checks widths, heights, boxes and
 * parent lists, and it checks the auto sizer and the Subgraph and Group2 label models against the
 * same layout.
 */
package app.model.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets2;
import app.geom.Placement;
import app.geom.PlacementKey;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TableModelTest {

  /**
   * Compares x, y, width and height as one array, so a failure shows all four values.
   */
  private static void assertBox(double x, double y, double w, double h, Rectangle2D box) {
    assertArrayEquals(new double[]{x, y, w, h}, new double[]{box.getX(), box.getY(), box.getWidth(), box.getHeight()});
  }

  @Test
  void addingRemovingAndNestingRowsAndColumnsMovesSizesAndPositions() {
    Root root = new Root();
    root.setBounds(10, 20, 1, 1);
    GraphStore t = root.getTable();
    t.setDefaultInsets(new Insets2(5, 5, 5, 5));
    Block c0 = t.getBlock(0);
    c0.setWidth(100);
    Block c1 = t.createColumn(60, 30);
    c1.setParent(t);
    NodeState r0 = t.getState(0);
    r0.setHeight(50);
    NodeState r1 = t.createRow(40, 20);
    r1.setParent(t);

    // the node takes the table's size; columns follow each other, rows too
    assertEquals(5 + 100 + 60 + 5, root.getWidth());
    assertEquals(5 + 50 + 40 + 5, root.getHeight());
    // c1 starts after the left inset and c0, at 10+5+100 = 115, and spans both rows, 50+40 = 90
    // high; r1 starts below r0, at 25+50 = 75.
    assertBox(115, 25, 60, 90, c1.getBox());
    assertBox(15, 75, 160, 40, r1.getBox());

    // nesting: two sub-columns under c1 with a 16 high label strip on top
    c1.setInsets(new Insets2(16, 0, 0, 0));
    Block s0 = t.createColumn(50, 10);
    s0.setParent(c1);
    Block s1 = t.createColumn(20, 10);
    s1.setParent(c1);
    // c1 widens to 50+20 = 70, and its minimum becomes 10+10; the column list puts each column
    // before its sub-columns.
    assertEquals(70, c1.getWidth());
    assertEquals(20, c1.getMinimumWidth());
    assertEquals(Arrays.asList(c0, c1, s0, s1), t.getAllColumns());
    // The 16 strip moves the sub-columns and all rows down: s1 sits at x 115+50 = 165 and y 25+16
    // = 41, and r1 at y 41+50 = 91.
    assertBox(165, 41, 20, 90, s1.getBox());
    assertBox(15, 91, 170, 40, r1.getBox());
    assertEquals(5 + 16 + 90 + 5, root.getHeight());

    // a row nested into r0 with a 30 wide label strip on the left
    r0.setInsets(new Insets2(0, 30, 0, 0));
    NodeState inner = t.createRow(25, 25);
    inner.setParent(r0);
    // r0 takes the height of its single child, 25.
    assertEquals(25, r0.getHeight());
    assertSame(r0, inner.getParent());
    // inner starts after r0's 30 strip, at 15+30 = 45, and the strip widens the node to 210.
    assertBox(45, 41, 170 + 30 - 30, 25, inner.getBox());
    assertEquals(5 + 30 + 170 + 5, root.getWidth());

    // removing: a column goes away, the last one only loses its children
    c0.collapse();
    assertEquals(Arrays.asList(c1), t.getColumns());
    assertEquals(-1, c0.getIndex());
    c1.collapse();
    assertEquals(Arrays.asList(c1), t.getColumns());
    assertEquals(0, c1.blockCount());
    // Once its sub-columns are gone, c1 goes back to its own width of 60.
    assertEquals(60, c1.getWidth());

    // rows: one of several is removed, the last takes the defaults again
    r1.reset();
    assertEquals(1, t.stateCount());
    // r0 is the last row, so reset keeps it and only clears its children and sizes.
    r0.reset();
    assertEquals(0, r0.stateCount());
    assertEquals(root.getDefaultRowHeight(), r0.getHeight());
    assertEquals(root.getDefaultMinimumRowHeight(), r0.getMinimumHeight());

    // moving within the parent
    r1.setParent(t);
    r1.setIndex(0);
    assertEquals(Arrays.asList(r1, r0), t.getRows());
    assertEquals(1, r0.getIndex());
  }

  @Test
  void sizesNeverFallBelowTheMinimumAndAutoResizeCanBeOff() {
    Root root = new Root();
    Block c = root.getTable().getBlock(0);
    c.setMinimumWidth(50);
    c.setWidth(20);
    // A setWidth below the minimum is raised to the minimum.
    assertEquals(50, c.getWidth());
    NodeState r = root.getTable().getState(0);
    r.setMinimumHeight(40);
    r.setHeight(10);
    assertEquals(40, r.getHeight());

    root.setAutoResizeTable(false);
    root.setBounds(0, 0, 300, 300);
    c.setWidth(80);
    // With auto resize off, the node keeps its width of 300; turning it back on fits the node to
    // the 80 wide column again.
    assertEquals(300, root.getWidth());
    root.setAutoResizeTable(true);
    assertEquals(80, root.getWidth());
  }

  /** NodeAutoSizer gives a table node the insets of its deepest label strips, other nodes none. */
  @Test
  void autoSizerGivesTableNodesTheInsetsOfTheirLabelStrips() {
    Root root = new Root();
    GraphStore t = root.getTable();
    t.getBlock(0).setInsets(new Insets2(10, 0, 3, 0));
    Block c = t.createColumn(50, 10);
    c.setParent(t);
    c.setInsets(new Insets2(8, 0, 0, 0));
    Block sub = t.createColumn(50, 10);
    sub.setParent(c);
    sub.setInsets(new Insets2(7, 0, 1, 0));
    NodeState r = t.getState(0);
    r.setInsets(new Insets2(0, 20, 0, 4));
    t.createRow(30, 30).setParent(r);

    // Top 15 is the sum of the nested strips, c 8 plus sub 7, which beats c0's 10. Bottom 3 is
    // c0's, which beats 0+1 under c. Left 20 and right 4 come from the row.
    Insets2 in = Root.getAutoSizer().computeLabelInsets(root);
    assertArrayEquals(new double[]{15, 20, 3, 4}, new double[]{in.top, in.left, in.bottom, in.right});
    in = Root.getAutoSizer().computeLabelInsets(new app.table.BaseNode());
    assertArrayEquals(new double[]{0, 0, 0, 0}, new double[]{in.top, in.left, in.bottom, in.right});
  }

  @Test
  void labelModelsPlaceALabelInTheStripOfItsColumnOrRow() {
    Root root = new Root();
    root.setBounds(0, 0, 1, 1);
    GraphStore t = root.getTable();
    Block c0 = t.getBlock(0);
    c0.setWidth(100);
    Block c1 = t.createColumn(60, 30);
    c1.setParent(t);
    c1.setInsets(new Insets2(20, 0, 0, 0));
    NodeState r = t.getState(0);
    r.setInsets(new Insets2(0, 30, 0, 0));
    r.setHeight(80);

    Placement p = new Subgraph().place(new PlacementKey(40, 10), root, c1);
    // the centre of c1's strip: c1 spans 130..190, its strip 0..20
    assertArrayEquals(new double[]{160, 10}, new double[]{p.getX(), p.getY()});
    // initialize maps a placement back to the column whose strip holds it.
    assertSame(c1, new Subgraph().initialize(p, root));
    p = new Group2().place(new PlacementKey(20, 10), root, r);
    // the centre of r's strip: 0..30 across, 20..100 down
    assertArrayEquals(new double[]{15, 60}, new double[]{p.getX(), p.getY()});
    assertSame(r, new Group2().initialize(p, root));
    // A placement outside every strip gives null.
    assertNull(new Group2().initialize(new Placement(500, 500, 1, 1, 0), root));
  }
}
