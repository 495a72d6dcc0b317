/*
 * Checks the helpers around TableLayouter: two comparators that order tables and nodes, and
 * LayoutAdapter, which answers LayoutAccess queries for a table's row group. store builds a table
 * with a given row count over one column, layouter.add registers tables, and verticalGroups maps
 * each table to its row group.
 */
package app.model.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets2;
import app.lookup.GraphNode;
import app.table.Document;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableLayoutTest {

  /** A table with n top-level rows and one column. */
  private static GraphStore store(int rows) {
    // The root's table starts with one row, so only rows-1 more are added.
    Root root = new Root();
    GraphStore t = root.getTable();
    for (int i = 1; i < rows; i++) {
      t.createRow(20, 10).setParent(t);
    }
    return t;
  }

  @Test
  void degreeComparatorPutsStoresWithMoreRowsFirst() {
    TableLayouter layouter = new TableLayouter();
    GraphStore one = store(1), three = store(3), two = store(2);
    // Detaching two's only column leaves it with two rows and no column.
    two.getBlock(0).setParent(null);
    for (GraphStore s : Arrays.asList(one, three, two)) {
      layouter.add(s);
    }
    List stores = new ArrayList(Arrays.asList(one, three, two));
    Collections.sort(stores, new DegreeComparator(layouter, true));
    assertEquals(Arrays.asList(three, two, one), stores);
    // horizontally they hold one, one and no column
    Collections.sort(stores, new DegreeComparator(layouter, false));
    // three and one tie at one column each, and Collections.sort is stable, so three stays before
    // one.
    assertEquals(Arrays.asList(three, one, two), stores);
  }

  @Test
  void nodeOrderComparatorOrdersByYThenByX() {
    Document g = new Document();
    GraphNode a = g.createNode(50, 10), b = g.createNode(10, 10), c = g.createNode(0, 40), d = g.createNode(10, 10);
    List nodes = new ArrayList(Arrays.asList(c, a, b));
    Collections.sort(nodes, new NodeOrderComparator(new TableLayouter(), g));
    // b and a share y 10 and b has the smaller x, while c at y 40 comes last; d matches b in both,
    // so compare gives 0 even with a null layouter.
    assertEquals(Arrays.asList(b, a, c), nodes);
    assertEquals(0, new NodeOrderComparator(null, g).compare(b, d));
  }

  @Test
  void layoutAdapterAnswersForTheRowsOfATable() {
    GraphStore t = store(2);
    NodeState r0 = t.getState(0), r1 = t.getState(1);
    r1.setInsets(new Insets2(3, 4, 5, 6));
    t.createRow(10, 10).setParent(r1);
    TableLayouter layouter = new TableLayouter();
    layouter.add(t);
    LayoutGroup rows = (LayoutGroup) TableLayouter.verticalGroups(layouter).get(t);
    LayoutAccess access = new LayoutAdapter(new Rectangle2D.Double(0, 15, 100, 50), rows);

    // The three nodes are r0, r1 and the row nested in r1.
    assertEquals(3, access.getAllNodes().size());
    assertSame(r1.getInsets(), access.getNodeBox(r1));
    assertEquals(1, access.getNodeMemberCount(r1));
    assertEquals(r1.getRows(), access.getNodeMembers(r1));
    access.setNodeHeight(r0, 70);
    assertEquals(70, access.getNodeHeight(r0));
    assertEquals(r0.getMinimumHeight(), access.getNodeMinimumHeight(r0));
    // makeInsets sets only the top and bottom.
    Insets2 in = access.makeInsets(1, 2);
    assertEquals(1, access.getInsetsTop(in));
    assertEquals(2, access.getInsetsBottom(in));
    assertEquals(0, access.getInsetsLeft(in) + access.getInsetsRight(in));
    assertEquals(15, access.getBoundsMinY());
    // The minimum and maximum y are the rectangle's top, 15, and 15+50 = 65.
    assertEquals(65, access.getBoundsMaxY());
    Document g = new Document();
    GraphNode n = g.createNode(30, 40);
    // The layout position of a node is its y, not its x.
    assertEquals(g.getY(n), access.getLayoutPosition(g, n));
    assertNotEquals(g.getX(n), access.getLayoutPosition(g, n));
  }
}
