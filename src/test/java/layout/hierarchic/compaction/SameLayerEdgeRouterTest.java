/*
 * Tests routing of edges whose ends share a layer. The fixture keeps node and edge infos in one
 * map served by a `LayerInfo`. Its stub `EdgeRouter` records which edges it routes and writes port
 * constraints into the `EdgeInfo`, and its stub `PortPlacer` places nothing. The main test follows
 * the router's order of calls: take same-layer edges out, count adjustments, assign ports, compute
 * flat bounds, finish the port layout, place ports, and restore the edges.
 */
package layout.hierarchic.compaction;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import layout.core.LayoutGraph;
import layout.core.PortConstraint;
import app.geom.Coordinate;
import layout.geom.LineExtent;
import layout.geom.PlacementKey;
import org.junit.jupiter.api.Test;

class SameLayerEdgeRouterTest {
  final LayoutGraph graph = new LayoutGraph();
  final HashMap infos = new HashMap();
  /**
   * Edges handed to the stub's `route`, in call order.
   */
  final List routed = new ArrayList();
  final LayerInfo layerInfo = new LayerInfo() {
    public NodeInfo nodeInfo(GraphNode node) {
      return (NodeInfo) infos.get(node);
    }

    public EdgeInfo edgeInfo(Edge edge) {
      return (EdgeInfo) infos.get(edge);
    }
  };
  final EdgeRouter edgeRouter = new EdgeRouter() {
    public void route(Edge edge) {
      routed.add(edge);
    }

    public void clearEdge(Edge edge) {
      layerInfo.edgeInfo(edge).sourceConstraint = null;
      layerInfo.edgeInfo(edge).targetConstraint = null;
    }

    public void setConstraint(Edge edge, boolean atSource, PortConstraint constraint) {
      if (atSource) {
        layerInfo.edgeInfo(edge).sourceConstraint = constraint;
      } else {
        layerInfo.edgeInfo(edge).targetConstraint = constraint;
      }
    }
  };
  final PortPlacer placer = new PortPlacer() {
    // The first placer call does nothing. The second always returns a key at the origin.
    public void place(LayoutGraph g, Edge e, byte mode, double[] heights, boolean same, boolean ltr, LayerInfo li) {
    }

    public PlacementKey place(LayoutGraph g, Edge e, byte mode, double[] heights, boolean same, boolean ltr, byte side, LayerInfo li) {
      return new PlacementKey(0.0, 0.0);
    }
  };
  final SameLayerEdgeRouter router =
      new SameLayerEdgeRouter(layerInfo, edgeRouter, new PortRouter(0.0), placer, e -> false);
  final LayerList context = new LayerList();

  /** a 30 x 30 node at x in the given layer, placed at the right end of it */
  GraphNode node(int layer, double x) {
    // Each layer starts 100 units below the one before. A top and bottom extent of 15 is half the
    // node height, and the index is the node's position in the layer before it is added.
    GraphNode v = graph.createNode();
    graph.nodeBounds(v).setLocation(x, layer * 100.0);
    graph.nodeBounds(v).setSize(30.0, 30.0);
    NodeData info = new NodeData();
    info.layer = layer;
    info.index = context.layer(layer).nodes().size();
    info.spec.top = 15.0;
    info.spec.bottom = 15.0;
    infos.put(v, info);
    context.layer(layer).nodes().add(v);
    return v;
  }

  Edge edge(GraphNode v, GraphNode w) {
    Edge e = graph.createEdge(v, w);
    EdgeInfo info = new EdgeInfo();
    info.descriptor = new EdgeDescriptor(5.0, 5.0, 0.0, 10.0, 0.0, new EdgeConstraints(1, 1, 1));
    infos.put(e, info);
    // An edge between nodes of the same layer is registered as a same-layer edge on both of its
    // ends.
    if (layerInfo.nodeInfo(v).layer() == layerInfo.nodeInfo(w).layer()) {
      ((NodeData) infos.get(v)).sameLayerEdges.add(e);
      ((NodeData) infos.get(w)).sameLayerEdges.add(e);
    }
    return e;
  }

  GraphNode u;
  GraphNode m;
  GraphNode v;
  Edge uv;
  Edge um;
  Edge mw;

  /** u, m and v in layer 0 with the edges u-v and u-m in it, and m-w down to layer 1 */
  void layers() {
    context.insertLayer((byte) 0, 0);
    context.insertLayer((byte) 0, 1);
    u = node(0, 0.0);
    m = node(0, 100.0);
    v = node(0, 200.0);
    GraphNode w = node(1, 100.0);
    uv = edge(u, v);
    um = edge(u, m);
    mw = edge(m, w);
  }

  @Test
  void takesSameLayerEdgesOutAndPutsThemBackRoutedAroundTheLayer() {
    layers();
    // uv and um are passed to `route` in creation order and then taken out of the graph. mw
    // crosses layers and stays.
    router.routeSameLayerEdges(graph);
    assertEquals(List.of(uv, um), routed);
    assertFalse(graph.containsEdge(uv) || graph.containsEdge(um));
    assertTrue(graph.containsEdge(mw));

    // m in between has an edge downwards: uv goes above the layer
    assertEquals(2, router.countEdgeAdjustments(graph, context, layerInfo, edgeRouter));
    // uv is reversed and runs above the layer; um is not reversed.
    assertTrue(router.isReversed(layerInfo, uv));
    assertFalse(router.isReversed(layerInfo, um));

    // neighbours get ports facing each other, uv is blocked by m
    router.assignPorts(graph, context, layerInfo, edgeRouter);
    // um gets a kind 4 constraint at its source and kind 8 at its target. uv gets no source
    // constraint.
    assertEquals(4, layerInfo.edgeInfo(um).sourceConstraint().kind());
    assertEquals(8, layerInfo.edgeInfo(um).targetConstraint().kind());
    assertNull(layerInfo.edgeInfo(uv).sourceConstraint());

    PortLayout ports = new PortLayout(new PortRouter(0.0));
    router.computeFlatEdgeBounds(graph, ports, context.layer(0), layerInfo, true, 0.0);
    ports.finish();
    // uv is still out of the graph after the ports are placed. Only `restoreAllEdges` puts it
    // back.
    router.placeEdgePorts(graph, ports, context.layer(0), layerInfo, true, 0.0);
    assertFalse(graph.containsEdge(uv));

    router.restoreAllEdges(graph);
    assertTrue(graph.containsEdge(uv) && graph.containsEdge(um));
    assertTrue(graph.edgeLayout(uv).bendCount() >= 2);
    for (int i = 0; i < graph.edgeLayout(uv).bendCount(); i++) {
      Coordinate bend = graph.edgeLayout(uv).bend(i);
      assertTrue(bend.y < 0.0, "bend above the layer: " + bend.y);
      // The bends stay between the centres of u (0 + 15) and v (200 + 15).
      assertTrue(bend.x >= 15.0 && bend.x <= 215.0);
    }
  }

  @Test
  void flatEdgeWithoutDescriptorOrPortPlacerGetsItsBounds() {
    layers();
    layerInfo.edgeInfo(uv).setFlipped(true);
    layerInfo.edgeInfo(uv).descriptor = null;
    PortLayout ports = new PortLayout(new PortRouter(0.0));
    new SameLayerEdgeRouter(layerInfo, edgeRouter, new PortRouter(0.0), null, e -> false)
        .computeFlatEdgeBounds(graph, ports, context.layer(0), layerInfo, true, 0.0);
    assertNotNull(ports.segment(uv));
  }

  @Test
  void configureReadsItsThreeKeys() {
    layers();
    Map params = new HashMap();
    params.put("SameLayerEdgeSupport.minimumEdgeDistance", 20.0);
    params.put("SameLayerEdgeSupport.defaultThickness", 3.0);
    params.put("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed", Boolean.TRUE);
    router.configure(params);
    // "wide" is not a number, so this call leaves the distance of 20 set before unchanged.
    router.configure(Map.of("SameLayerEdgeSupport.minimumEdgeDistance", "wide"));
    assertEquals(20.0, router.getDefaultDistance());

    layerInfo.edgeInfo(uv).setFlipped(true);
    PortLayout ports = new PortLayout(new PortRouter(0.0));
    router.computeFlatEdgeBounds(graph, ports, context.layer(0), layerInfo, true, 0.0);
    // The `defaultThickness` of 3 becomes the width of the flat segment of the flipped edge.
    assertEquals(3.0, ports.segment(uv).width);

    int[] reads = {0};
    // This `NodeData` counts how often `edgeCount` is read. `addLoopBends` reads it once.
    NodeData counted = new NodeData() {
      public int edgeCount() {
        reads[0]++;
        return super.edgeCount();
      }
    };
    router.addLoopBends(graph, layerInfo, new LineExtent(0.0), u, graph.nodeBounds(u), counted, 10.0, true);
    assertEquals(1, reads[0]);
  }

  @Test
  void layerBoundsHoldTheVerticalRunsBetweenTwoNodes() {
    context.insertLayer((byte) 0, 0);
    GraphNode left = node(0, 0.0);
    GraphNode right = node(0, 100.0);
    // right now sits 60 lower. The runs between the node centres reach from 0 + 15 = 15 to 60 + 15
    // = 75, a height of 60.
    graph.nodeBounds(right).setLocation(100.0, 60.0);
    List edges = List.of(edge(left, right), edge(right, left));
    // An empty edge list gives no bounds.
    assertNull(router.computeLayerBounds(graph, layerInfo, left, right, List.of()));

    Rectangle2D box = router.computeLayerBounds(graph, layerInfo, left, right, edges);
    // each edge runs down between the nodes, the second one a bend offset right of the first
    double x0 = graph.edgeLayout((Edge) edges.get(0)).bend(1).x;
    double x1 = graph.edgeLayout((Edge) edges.get(1)).bend(1).x;
    assertEquals(10.0, x1 - x0);
    // The box spans 10 to each side of the two runs, which are 10 apart, giving a width of 30.
    assertEquals(new Rectangle2D.Double(x0 - 10.0, 15.0, 30.0, 60.0), box);
  }

  @Test
  void layerBoundsTakeEdgesWithoutDescriptor() {
    context.insertLayer((byte) 0, 0);
    GraphNode left = node(0, 0.0);
    GraphNode right = node(0, 100.0);
    List edges = List.of(edge(left, right), edge(right, left));
    for (Object e : edges) {
      layerInfo.edgeInfo((Edge) e).descriptor = null;
    }
    assertNotNull(router.computeLayerBounds(graph, layerInfo, left, right, edges));
  }
}
