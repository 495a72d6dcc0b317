/*
 * Tests layer compaction on hand-built layerings. `Fixture` places nodes in given layers of a
 * `LayerList`. It stores each node's `NodeData` in a map that the `LayerInfo` serves, and
 * registers group compaction, parent ids and keep-layer flags on the graph under their keys. Each
 * test compacts and then checks the layer count, edge direction, distance rules and that the
 * graph's structure is unchanged.
 */
package layout.hierarchic.compaction;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class LayerCompactorTest {

  /** a graph whose nodes each sit in the layer given, one layer per entry */
  static final class Fixture {
    final b.f.CompactionLayoutGraph graph = new b.f.CompactionLayoutGraph();
    final LayerList context = new LayerList();
    /**
     * Maps each layered node to its `NodeData`. This fixture's `LayerInfo` gives null for every
     * edge.
     */
    final HashMap infos = new HashMap();
    final FlagMap parents = new FlagMap();
    final FlagMap keep = new FlagMap();
    final LayerInfo layerer = new LayerInfo() {
      public NodeInfo nodeInfo(GraphNode node) {
        return (NodeInfo) infos.get(node);
      }

      public EdgeInfo edgeInfo(Edge edge) {
        return null;
      }
    };

    Fixture(int layers) {
      for (int i = 0; i < layers; i++) {
        context.insertLayer((byte) 0, i);
      }
      FlagMap compaction = new FlagMap();
      // The compaction switch is stored under the graph itself, so group compaction is enabled for
      // the whole graph.
      compaction.set(graph, new GroupCompactionSwitch(true));
      graph.setDataProvider(d6.GROUP_COMPACTION, compaction);
      graph.setDataProvider(b.f.a.GroupingKeys.PARENT_ID, parents);
      // Nodes flagged true in keep are group ids whose layers are to be preserved.
      graph.setDataProvider("y.layout.hierarchic.incremental.LayerCompactor.KEEP_LAYERS_DPKEY", keep);
    }

    /**
     * Registers the node in three places, which must agree: its `NodeData` layer, the layer's node
     * list, and its parent (null for a top-level node).
     */
    b.c.CompactionNode node(int layer, b.c.CompactionNode parent) {
      b.c.CompactionNode v = graph.createNode();
      NodeData info = new NodeData();
      info.layer = layer;
      infos.put(v, info);
      context.layer(layer).add(v);
      parents.set(v, parent);
      return v;
    }

    /**
     * Scans every layer for the node and returns -1 if no layer holds it.
     */
    int layerOf(GraphNode v) {
      for (int i = 0; i < context.layerCount(); i++) {
        if (context.layer(i).nodes().contains(v)) {
          return i;
        }
      }
      return -1;
    }

    void compact() {
      new LayerCompactor(null).compact(graph, context, layerer);
    }
  }

  static List items(app.lookup.ObjectCursor c) {
    List list = new ArrayList();
    for (; c.ok(); c.next()) {
      list.add(c.current());
    }
    return list;
  }

  @Test
  void compactsLayersUnderGroupAndKeepLayerConstraints() {
    Fixture f = new Fixture(5);
    // Both groups are plain graph nodes that are never put in a layer. They only serve as parent
    // ids.
    b.c.CompactionNode group = f.graph.createNode();
    b.c.CompactionNode keepGroup = f.graph.createNode();
    f.keep.setBool(keepGroup, true);
    b.c.CompactionNode top = f.node(0, null);
    b.c.CompactionNode g1 = f.node(1, group);
    b.c.CompactionNode k2 = f.node(2, keepGroup);
    b.c.CompactionNode g3 = f.node(3, group);
    b.c.CompactionNode k4 = f.node(4, keepGroup);
    f.graph.createEdge(top, g1);
    f.graph.createEdge(top, k2);
    f.graph.createEdge(g1, g3);
    // Snapshots the node, edge and out-edge orders, so the test can show later that compaction
    // leaves them unchanged.
    List nodes = items(f.graph.nodeCursor());
    List edges = items(f.graph.edgeCursor());
    List outOfA = items(top.outEdges());

    f.compact();

    // Five layers shrink to three. Every edge still points downward, g1 and g3 of the compacted
    // group end up directly adjacent, and k4 of the kept group stays below k2.
    assertEquals(3, f.context.layerCount());
    for (EdgeCursor ec = f.graph.edgeCursor(); ec.ok(); ec.next()) {
      assertTrue(f.layerOf(ec.edge().source()) < f.layerOf(ec.edge().target()));
    }
    assertEquals(1, f.layerOf(g3) - f.layerOf(g1));
    assertTrue(f.layerOf(k2) < f.layerOf(k4));
    assertEquals(nodes, items(f.graph.nodeCursor()));
    assertEquals(edges, items(f.graph.edgeCursor()));
    assertEquals(outOfA, items(top.outEdges()));
    // Compaction leaves no node-id provider behind and keeps the same parents map registered.
    assertNull(f.graph.getDataProvider(b.f.GraphKeys.NODE_ID));
    assertSame(f.parents, f.graph.getDataProvider(b.f.a.GroupingKeys.PARENT_ID));
  }

  @Test
  void layerRulesKeepDistanceAndSameLayer() {
    Fixture f = new Fixture(4);
    b.c.CompactionNode group = f.graph.createNode();
    b.c.CompactionNode r = f.node(0, null);
    b.c.CompactionNode t = f.node(1, group);
    b.c.CompactionNode u = f.node(1, group);
    b.c.CompactionNode s = f.node(3, null);
    f.graph.createEdge(r, t);
    FlagMap byNode = new FlagMap();
    // The test expects this rule on r to keep s exactly two layers below r.
    byNode.set(r, rules(new LayerRule(s, (byte) -1, 2, 1)));
    // This rule ties u to t's layer. Together with the edge from r, both end up in layer 1.
    byNode.set(t, rules(new LayerRule(u, (byte) 0, 0, 1)));
    FlagMap ruleMap = new FlagMap();
    // The rule map is keyed by the graph and holds a map from each node to its rule list.
    ruleMap.set(f.graph, byNode);
    f.graph.setDataProvider(LayerRules.KEY, ruleMap);

    f.compact();

    assertEquals(3, f.context.layerCount());
    assertEquals(2, f.layerOf(s) - f.layerOf(r));
    assertEquals(f.layerOf(t), f.layerOf(u));
    assertEquals(1, f.layerOf(u));
  }

  @Test
  void lastLayerRulePinsTheBottomOfAGroup() {
    Fixture f = new Fixture(3);
    b.c.CompactionNode group = f.graph.createNode();
    b.c.CompactionNode a = f.node(2, group);
    b.c.CompactionNode b = f.node(1, group);
    b.c.CompactionNode r = f.node(0, null);
    f.keep.setBool(group, true);
    FlagMap byNode = new FlagMap();
    // The rule is placed on the kept group itself. The test expects a to end in the last layer,
    // with b directly above it.
    byNode.set(group, rules(new LayerRule(group, (byte) -2, 0, 1)));
    FlagMap ruleMap = new FlagMap();
    ruleMap.set(f.graph, byNode);
    f.graph.setDataProvider(LayerRules.KEY, ruleMap);

    f.compact();

    assertEquals(f.context.layerCount() - 1, f.layerOf(a));
    assertEquals(1, f.layerOf(a) - f.layerOf(b));
  }

  /**
   * Wraps one rule in a list, the form the rule map holds per node.
   */
  static b.c.LayerRuleList rules(LayerRule rule) {
    b.c.LayerRuleList list = new b.c.LayerRuleList();
    list.add(rule);
    return list;
  }
}
