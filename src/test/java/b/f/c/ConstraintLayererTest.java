/*
 * Lays out a small compaction graph under a weighted conflict and two pins. Constraints are
 * attached to the graph, the layerer assigns layers into a node map, and the test reads them back.
 * Disposing the constraints removes their data provider from the graph.
 */
package b.f.c;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.CompactionNodeMap;
import b.f.CompactionLayoutGraph;
import org.junit.jupiter.api.Test;

class ConstraintLayererTest {

  @Test
  void heavierConstraintWinsAConflictAndPinsHold() {
    CompactionLayoutGraph graph = new CompactionLayoutGraph();
    b.c.CompactionNode x = graph.createNode();
    b.c.CompactionNode y = graph.createNode();
    b.c.CompactionNode z = graph.createNode();
    b.c.CompactionNode w = graph.createNode();
    LayerConstraints constraints = ConstraintLayerer.createConstraints(graph);
    constraints.placeAbove(x, y, 1);
    // This asks for the opposite order with a distance of 2 and a weight of 1000. The heavier
    // constraint wins, so x ends up exactly two layers below y.
    constraints.placeAbove(y, x, 2, 1000);
    constraints.placeInSameLayer(z, x);
    // w is pinned to the last layer. x and z end up in that same layer, which is checked below.
    constraints.placeInLastLayer(w);
    CompactionNodeMap layers = graph.createNodeMap();
    // An empty edge list is passed, so only the constraints shape the layers.
    new ConstraintLayerer().assignLayers(graph, layers, new b.c.CompactionEdgeList());

    assertEquals(2, layers.getInt(x) - layers.getInt(y));
    assertEquals(layers.getInt(x), layers.getInt(z));
    assertEquals(layers.getInt(x), layers.getInt(w));
    constraints.dispose();
    assertNull(graph.getDataProvider(LayerConstraints.KEY));
  }
}
