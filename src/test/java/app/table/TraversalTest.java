/*
 * Tests for graph walking. The iterators take a mask that selects nodes (1), edges (2) or both
 * (3). The tests also cover the reversed, grouped and realizer-driven orders,
 * `ActionFactory.traverse` with its level-tracking sinks, and the node filters, selectors and
 * comparable keys. Each test builds a small `Document`, walks it, and compares the exact order of
 * the elements it gets back.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.view.GroupingManager;
import app.lookup.Change;
import app.lookup.Edge;
import app.lookup.GraphNode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class TraversalTest {

  /**
   * Drains the iterator into a list, so a whole walk can be compared with one `assertEquals`. The
   * iterator is used up afterwards.
   */
  private static List list(Iterator it) {
    final ArrayList l = new ArrayList();
    while (it.hasNext()) {
      l.add(it.next());
    }
    return l;
  }

  @Test
  void factoryIteratesNodesAndEdgesForwardBackwardAndByMask() {
    final Document g = new Document();
    final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
    final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c);
    final GraphIteratorFactory f = new GraphIteratorFactory();
    // Mask 1 gives only nodes, in creation order. Mask 2 walked backward gives only edges, the
    // last created first.
    assertEquals(Arrays.asList(a, b, c), list(f.forwardIterator(g, 1)));
    assertEquals(Arrays.asList(bc, ab), list(f.backwardIterator(g, 2)));
    // With mask 3 the forward walk gives every node before any edge. The backward walk is the
    // exact mirror, so edges come first.
    assertEquals(Arrays.asList(a, b, c, ab, bc), list(f.forwardIterator(g, 3)));
    assertEquals(Arrays.asList(bc, ab, c, b, a), list(f.backwardIterator(g, 3)));
    // Mask 0 selects nothing, so the walk is empty from the start.
    assertFalse(f.forwardIterator(g, 0).hasNext());
    // When reversed, the backward mask-3 walk gives the nodes first, still newest first, and then
    // the edges, also newest first.
    f.setReversed(true);
    assertEquals(Arrays.asList(c, b, a, bc, ab), list(f.backwardIterator(g, 3)));
  }

  @Test
  void groupedIterationFollowsTheHierarchy() {
    final Document g = new Document();
    final GraphNode a = g.createNode();
    // Gives the document a grouping hierarchy. The group is created after a, so it comes after a
    // among the top-level nodes.
    final GroupingManager gm = GroupingManager.of(g);
    final GraphNode group = gm.createGroupNode(g);
    final GraphNode b = g.createNode(), c = g.createNode();
    // The `Change` wrapping b is what `moveToGroup` takes to make b a child of the group.
    gm.moveToGroup(new Change(b), group);
    final Edge ca = g.createEdge(c, a), ab = g.createEdge(a, b);
    final GraphIteratorFactory f = new GraphIteratorFactory();
    // group before its child b, which comes before the later top-level node c
    assertEquals(Arrays.asList(a, group, b, c), list(f.forwardIterator(g, 1)));
    final ArrayList collected = new ArrayList();
    // Walks the hierarchy from its root and gets the same pre-order as the plain forward iterator.
    gm.forEachNode(gm.rootOf(g), new NodeCollector(null, collected));
    assertEquals(Arrays.asList(a, group, b, c), collected);
    // With the realizer enabled, edges are no longer put after all the nodes but interleaved with
    // them.
    f.setRealizerEnabled(true);
    // each edge right after the later of its ends
    assertEquals(Arrays.asList(a, group, b, ab, c, ca), list(f.forwardIterator(g, 3)));
    // the node scan: an edge to a node not yet scanned before the batch that ends at the group
    final List back = list(f.backwardIterator(g, 3));
    assertEquals(Arrays.asList(ab, a, group, b, c, ca), back);
  }

  @Test
  void realizedWalksReachEachComponentWhole() {
    final Document g = new Document();
    final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
    final GraphNode x = g.createNode(), y = g.createNode();
    final Edge ab = g.createEdge(a, b), cb = g.createEdge(c, b), xy = g.createEdge(x, y);
    final Edge loop = g.createEdge(c, c);
    // Only attaches grouping to the graph. The returned manager is not needed here.
    GroupingManager.of(g);
    final GraphIteratorFactory f = new GraphIteratorFactory();
    f.setRealizerEnabled(true);
    f.setReversed(true);
    // depth first from a: a node, then what it reaches; an edge as soon as both its ends are out
    assertEquals(Arrays.asList(a, b, ab, c, cb, loop, x, y, xy), list(f.forwardIterator(g, 3)));
    // the connected-nodes walk from the last start node y: edges first, node after all it reaches
    final List back = list(f.backwardIterator(g, 3));
    // y is the last start node, so its component x, y, xy is reported before the component of a, b
    // and c.
    assertEquals(Arrays.asList(xy, x, y, cb, ab, a, b, loop, c), back);
    // Checks the first three elements as a set, so this part of the test does not depend on the
    // order inside that component.
    assertEquals(new HashSet(Arrays.asList(x, y, xy)), new HashSet(back.subList(0, 3)));
  }

  @Test
  void pathCollectorWalksLevelsAndTrackerMarksConsecutiveEdges() {
    final Document g = new Document();
    final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
    final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), cd = g.createEdge(c, d);
    final Edge ac = g.createEdge(a, c), da = g.createEdge(d, a);
    final GroupingManager gm = GroupingManager.of(g);

    final ArrayList nodes = new ArrayList();
    // a appears twice in the start list but is visited once. Following outgoing edges by level,
    // the walk gives a, b and c, then d. The edge da leads back to a, which is already seen.
    ActionFactory.traverse(gm, Arrays.asList(a, a), (byte) 1, 0, false, ActionFactory.sinkOf(nodes));
    assertEquals(Arrays.asList(a, b, c, d), nodes);

    final ArrayList upTo = new ArrayList(), last = new ArrayList();
    // Direction 2 follows edges against their direction. The sink with bound 1 stops after one
    // level: d only has the incoming edge cd, so upTo gets d and c, and last gets only c, the
    // deepest level reached.
    ActionFactory.traverse(gm, Arrays.asList(d), (byte) 2, 0, false, ActionFactory.sinkOf(upTo, last, 1));
    assertEquals(Arrays.asList(d, c), upTo);
    assertEquals(Arrays.asList(c), last);

    final ArrayList onPath = new ArrayList(), marked = new ArrayList();
    ActionFactory.traverse(gm, Arrays.asList(a), (byte) 1, 2, false, ActionFactory.sinkOf(onPath, marked));
    // levels: a=0, b=1, c=1, d=2; b->c joins two nodes of one level and is not marked
    assertEquals(Arrays.asList(a, b, c, d), onPath);
    // da runs from level 2 back to level 0, so it is not marked either. Only edges that go exactly
    // one level deeper are recorded.
    assertEquals(Arrays.asList(ab, ac, cd), marked);
  }

  @Test
  void pathCollectorFollowsEdgesIntoAndOutOfFolders() {
    final Document g = new Document();
    final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
    g.createEdge(a, b);
    g.createEdge(b, c);
    final GroupingManager gm = GroupingManager.of(g);
    final GraphNode folder = gm.createGroupNode(g);
    gm.moveToGroup(new Change(b), folder);
    // b now sits inside a closed folder. The walks still pass through b in both directions, from a
    // to c and from c back to a.
    gm.closeGroup(folder);
    final ArrayList out = new ArrayList(), in = new ArrayList();
    ActionFactory.traverse(gm, Arrays.asList(a), (byte) 1, 0, false, ActionFactory.sinkOf(out));
    assertEquals(Arrays.asList(a, b, c), out);
    ActionFactory.traverse(gm, Arrays.asList(c), (byte) 2, 0, false, ActionFactory.sinkOf(in));
    assertEquals(Arrays.asList(c, b, a), in);
  }

  @Test
  void keysFiltersAndSelectorsAcceptWhatTheirOwnersAccept() {
    final Document g = new Document();
    final GraphNode a = g.createNode(), b = g.createNode();
    final Edge ab = g.createEdge(a, b);
    g.setNodeSelected(b, true);
    // The filter accepts only selected nodes. It casts its argument to a node, so an edge makes it
    // throw `ClassCastException`.
    assertTrue(new GraphNodeFilter(g).accept(b));
    assertFalse(new GraphNodeFilter(g).accept(a));
    assertThrows(ClassCastException.class, () -> new GraphNodeFilter(g).accept(ab));
    // `GraphFilter` hands both the graph and the element to its predicate. The first predicate
    // checks that the graph is the same instance.
    assertTrue(new GraphFilter((graph, n) -> graph == g && n == a, g).accept(a));
    assertFalse(new GraphFilter((graph, n) -> n == a, g).accept(b));
    final EdgeSelector selector = new EdgeSelector(e -> e == ab);
    assertTrue(selector.getBool(ab));
    // The selector is false for a node and for null. Only elements its predicate accepts give
    // true.
    assertFalse(selector.getBool(a));
    assertFalse(selector.getBool(null));

    // asc carries the larger trailing numbers (9, 9 against 0, 0) and still sorts before desc. So
    // those numbers do not decide this comparison.
    final OrderKey asc = new OrderKey(1, a, false, 9, 9), desc = new OrderKey(1, b, true, 0, 0);
    assertTrue(asc.compareTo(desc) < 0 && desc.compareTo(asc) > 0);
    // A smaller first value sorts first, whatever the other fields hold.
    assertTrue(new OrderKey(0, b, true, 0, 0).compareTo(asc) < 0);
    // `SweepEntry` compares by its number alone. Two different nodes with the same number compare
    // as equal.
    assertEquals(0, new SweepEntry(2, a).compareTo(new SweepEntry(2, b)));
    assertTrue(new SweepEntry(1, b).compareTo(new SweepEntry(2, a)) < 0);
  }
}
