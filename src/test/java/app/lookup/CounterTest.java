/*
 * Exercises Counter, a graph that keeps dense node and edge indices and per-node edge lists,
 * together with its cursors, undo records, value maps, data provider registry, listeners, item
 * list and bounded queue. Each test builds a small graph, changes it and compares what cursors
 * walk with expected lists; forward and backward drive any ObjectCursor through toFirst/ok/next or
 * toLast/ok/prev.
 */
package app.lookup;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CounterTest {

    /**
     * Resets the cursor before walking, so the same cursor can be walked again.
     */
    private static List<Object> forward( final ObjectCursor c ) {
      final List<Object> list = new ArrayList<>();
      for ( c.toFirst(); c.ok(); c.next() ) {
        list.add(c.current());
      }
      return list;
    }

    /**
     * Inserting each item at the front makes the backward walk read in forward order, so it
     * compares directly with forward's result.
     */
    private static List<Object> backward( final ObjectCursor c ) {
      final List<Object> list = new ArrayList<>();
      for ( c.toLast(); c.ok(); c.prev() ) {
        list.add(0, c.current());
      }
      return list;
    }

    @Test
    void removingANodeRemovesItsEdgesFromGraphAndBothEnds() {
      final Counter g = new Counter();
      final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
      final Edge ab = g.createEdge(a, b), cb = g.createEdge(c, b), ca = g.createEdge(c, a), loop = g.createEdge(b, b);
      // b is the target of ab and cb and both ends of loop, so all three edges go with it and only
      // ca remains.
      g.removeNode(b);
      assertEquals(List.of(a, c), forward(g.nodeCursor()));
      assertEquals(List.of(ca), forward(g.edgeCursor()));
      assertEquals(List.of(ca), forward(a.edges()));
      assertEquals(List.of(ca), forward(c.edges()));
      assertEquals(0, a.outDegree());
      assertEquals(1, c.outDegree());
      assertFalse(ab.isValid() || cb.isValid() || loop.isValid());
      assertNull(b.getGraph());
      // indices stay dense, so index-keyed arrays still fit
      assertEquals(1, c.getIndex());
      // ca was created third, at index 2, and slides to 0 once ab and cb before it are gone.
      assertEquals(0, ca.getIndex());
    }

    @Test
    void cursorsWalkForwardAndBackOverTheLiveItems() {
      final Counter g = new Counter();
      final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
      final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), cd = g.createEdge(c, d);
      // Removing d takes cd along with it, and with ab also gone only bc is left.
      g.removeNode(d);
      g.removeEdge(ab);
      final NodeCursor nc = g.nodeCursor();
      assertEquals(3, nc.size());
      assertEquals(List.of(a, b, c), forward(nc));
      assertEquals(List.of(a, b, c), backward(nc));
      assertEquals(List.of(bc), forward(g.edgeCursor()));
      assertEquals(List.of(bc), backward(g.edgeCursor()));
      assertFalse(cd.isValid());
      // past either end the cursor is not valid and yields nothing
      nc.toLast();
      nc.next();
      assertFalse(nc.ok());
      assertNull(nc.node());
      nc.toFirst();
      nc.prev();
      assertFalse(nc.hasNext());
      // a removed edge comes back by undo of its record
      final GraphUpdate undo = new GraphUpdate(g, (byte) 1, bc);
      // bc is still present here, so undo takes it out and redo puts it back in both end lists.
      undo.undo();
      assertEquals(0, g.edgeCount());
      assertEquals(0, b.outDegree());
      undo.redo();
      assertEquals(List.of(bc), forward(b.outEdges()));
      assertEquals(List.of(bc), forward(c.inEdges()));
    }

    @Test
    void nodeAndEdgeMapsHoldValuesPerItem() {
      final Counter g = new Counter();
      final GraphNode a = g.createNode(), b = g.createNode();
      final Edge e = g.createEdge(a, b), f = g.createEdge(b, a);
      // One FlagMap type serves both nodes and edges. Reading a value as a different type than it
      // was stored gives that type's zero, as getInt(b) and getDouble(e) show.
      final FlagMap nodes = new FlagMap();
      final FlagMap edges = new FlagMap();
      nodes.setInt(a, 7);
      nodes.setBool(b, true);
      edges.set(e, "x");
      edges.setDouble(f, 2.5);
      assertEquals(7, nodes.getInt(a));
      assertEquals(0, nodes.getInt(b));
      assertTrue(nodes.getBool(b));
      assertFalse(nodes.getBool(a));
      assertEquals("x", edges.get(e));
      assertEquals(0.0, edges.getDouble(e));
      assertEquals(2.5, edges.getDouble(f));
      // registered under a key, the map is found again on the graph
      g.addDataProvider("k", edges);
      // getDataProvider returns the registered map itself.
      final EdgeMap found = g.getDataProvider("k");
      assertSame(edges, found);
      g.removeDataProvider("k");
      assertNull(g.getDataProvider("k"));
    }

    @Test
    void edgesAreOrderedAtTheirEndsAndMoveWithTheirEnds() {
      final Counter g = new Counter();
      final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
      final Edge e1 = g.createEdge(a, b);
      // With no reference edge, BEFORE puts e2 ahead of e1 in a's out list, and AFTER puts it
      // behind e1 in b's in list.
      final Edge e2 = g.createEdge(a, null, b, null, Counter.BEFORE, Counter.AFTER);
      // AFTER e2 at a places e3 between e2 and e1.
      final Edge e3 = g.createEdge(a, e2, c, null, Counter.AFTER, Counter.AFTER);
      assertEquals(List.of(e2, e3, e1), forward(a.outEdges()));
      assertEquals(List.of(e1, e2), forward(b.inEdges()));
      final List<GraphEvent> events = new ArrayList<>();
      g.addGraphListener(events::add);
      // e3 now runs from b to a, so it leaves a's out list and c is left with no edges.
      g.moveEdgeEnds(e3, b, a);
      assertSame(b, e3.source());
      assertSame(a, e3.getTargetNode());
      assertEquals(List.of(e2, e1), forward(a.outEdges()));
      assertEquals(List.of(e3), forward(a.inEdges()));
      assertEquals(0, c.getDegree());
      g.reverseEdge(e3);
      assertSame(a, e3.getSource());
      assertSame(b, e3.opposite(a));
      g.removeNode(c);
      // moveEdgeEnds and reverseEdge each report one EDGE_CHANGED; c has no edges left, so
      // removing it reports only NODE_REMOVED.
      assertEquals(List.of(GraphEvent.EDGE_CHANGED, GraphEvent.EDGE_CHANGED, GraphEvent.NODE_REMOVED),
          events.stream().map(GraphEvent::getKind).toList());
    }

    @Test
    void listsKeepOrderAndBoundedQueueDropsTheOldest() {
      final ItemList list = new ItemList();
      list.add("a");
      final ListCursor b = list.add("b");
      list.append("c");
      // remove accepts either the cursor that add returned or the item itself.
      list.remove(b);
      list.remove("a");
      assertEquals(List.of("c"), forward(list.cursor()));
      assertEquals("c", list.first());
      final BoundedQueue q = new BoundedQueue();
      // With a limit of 2, the third add pushes out the first command.
      q.setLimit(2);
      final UndoableCommand[] cmds = new UndoableCommand[3];
      for ( int i = 0; i < 3; i++ ) {
        cmds[i] = new GraphUpdate(new Counter(), (byte) 0, null);
        q.add(cmds[i]);
      }
      assertTrue(q.isFull());
      assertFalse(q.contains(cmds[0]));
      // removeFront yields the newest command and removeBack the oldest one left; an empty queue
      // yields null.
      assertSame(cmds[2], q.removeFront());
      assertSame(cmds[1], q.removeBack());
      assertNull(q.removeFront());
    }

    @Test
    void copyTakesTheCursorNodesAndOnlyTheEdgesBetweenThem() {
      final Counter g = new Counter();
      final GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode();
      g.createEdge(a, b);
      g.createEdge(b, c);
      g.createEdge(b, a);
      // The copy gets only a and b; the edge from b to c has no copied end and is dropped, leaving
      // a to b and b to a.
      final Counter copy = new Counter(g, new Change(new NodeCursor(new Object[] { a, b })).nodeCursor());
      assertEquals(2, copy.nodeCount());
      assertEquals(2, copy.edgeCount());
      final GraphNode a2 = copy.firstNode();
      assertEquals(1, a2.outDegree());
      assertEquals(1, a2.inDegree());
      // Copied edges join copied nodes, whose graph is the copy.
      assertSame(copy, a2.outEdges().edge().target().getGraph());
      // copy() without a cursor keeps all three edges.
      assertEquals(3, g.copy().edgeCount());
    }
}
