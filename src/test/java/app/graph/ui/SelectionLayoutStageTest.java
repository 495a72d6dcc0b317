/*
 * Tests SelectionLayoutStage and SelectionLayouter with a core Layouter that records, for each
 * call, the set of nodes and the edge count it is handed. With selection off, the stage lays out
 * the whole chain a-b-c once. With selection on, a second pass sees only the flagged nodes and the
 * edge between them, and afterwards the document is whole again and the selection provider is
 * gone. The second test shows that the selection layouter skips the core when no provider exists
 * under its key, and in recursive mode widens a single flagged node to include a.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.selection.SelectionLayouter;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class SelectionLayoutStageTest {
  @Test
  void laysOutTheWholeGraphThenOnlyTheSelectedPartWhenAsked() {
    Document doc = new Document();
    GraphNode a = doc.createNode();
    GraphNode b = doc.createNode();
    GraphNode c = doc.createNode();
    doc.createEdge(a, b);
    doc.createEdge(b, c);
    // runs alternates a node set and an Integer edge count, one pair per core call, so comparing
    // it with a flat list checks both how many calls there were and what each saw.
    List runs = new ArrayList();
    Layouter core = recorder(runs);
    SelectionLayoutStage whole = new SelectionLayoutStage(false);
    whole.setCoreLayouter(core);
    whole.doLayout(doc);
    // One pass holding all three nodes and both edges.
    assertEquals(Arrays.asList(new HashSet(Arrays.asList(a, b, c)), 2), runs);

    runs.clear();
    FlagMap selection = new FlagMap();
    selection.setBool(a, true);
    selection.setBool(b, true);
    // The provider goes under the key the stage reads; the final assertNull expects it to be
    // removed after the run.
    doc.addDataProvider("selectionDPKey", selection);
    SelectionLayoutStage selected = new SelectionLayoutStage(true);
    selected.setCoreLayouter(core);
    selected.doLayout(doc);
    // The first pair is the whole-graph pass and the second the selected pass: a and b with only
    // edge a-b, leaving out c and edge b-c.
    assertEquals(Arrays.asList(new HashSet(Arrays.asList(a, b, c)), 2, new HashSet(Arrays.asList(a, b)), 1), runs);
    // Whatever the selected pass hid must be back: both counts and c's realizer are checked
    // afterwards.
    assertEquals(3, doc.nodeCount());
    assertEquals(2, doc.edgeCount());
    assertNotNull(doc.getRealizer(c));
    assertNull(doc.getDataProvider("selectionDPKey"));
  }

  @Test
  void theSelectionPassTakesTheReachedPartWhenRecursiveAndNothingWithoutAProvider() {
    Document doc = new Document();
    GraphNode a = doc.createNode();
    GraphNode b = doc.createNode();
    GraphNode c = doc.createNode();
    doc.createEdge(a, b);
    List runs = new ArrayList();
    SelectionLayouter layouter = new SelectionLayouter();
    layouter.setCoreLayouter(recorder(runs));
    layouter.setSelectionKey("selected");
    // Nothing is registered under "selected" yet, so the core must not be called at all.
    layouter.doLayout(doc);
    assertEquals(0, runs.size());
    FlagMap selection = new FlagMap();
    selection.setBool(b, true);
    doc.addDataProvider("selected", selection);
    layouter.setRecursive(true);
    layouter.doLayout(doc);
    // Only b is flagged, yet the recursive pass hands the core a, b and edge a-b.
    assertEquals(Arrays.asList(new HashSet(Arrays.asList(a, b)), 1), runs);
  }

  /** A core layouter that records the nodes and the edge count it sees. */
  static Layouter recorder(final List runs) {
    return new Layouter() {
      public boolean canLayout(LayoutGraph graph) {
        return true;
      }

      public void doLayout(LayoutGraph graph) {
        HashSet nodes = new HashSet();
        // A HashSet of the cursor's nodes makes the comparison independent of node order.
        for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
          nodes.add(nc.node());
        }
        runs.add(nodes);
        runs.add(Integer.valueOf(graph.edgeCount()));
      }
    };
  }
}
