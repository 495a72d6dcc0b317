package layout.hierarchic.compaction;

import app.lookup.Edge;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.ListCursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import layout.core.EdgeLayout;
import layout.core.LayoutGraph;
import layout.core.PortConstraint;
import layout.geom.PlacementKey;

/**
 * Does a hierarchic layouter's part for LayerCompactor and SameLayerEdgeRouter: it keeps the
 * layering (the layers, an info per node and edge, the port constraints), asks for no extra
 * port room, places side ports, runs both and prints what they did.
 */
public class CompactionExample implements LayerInfo, EdgeRouter, PortPlacer {
  final HashMap infos = new HashMap();
  final HashMap names = new HashMap();

  public static void main(String[] args) {
    new CompactionExample().compaction();
    new CompactionExample().sameLayerEdges();
  }

  /** five nodes in five layers: g1 and g3 in a group, k2 and k4 in a keep-layers group */
  void compaction() {
    b.f.CompactionLayoutGraph graph = new b.f.CompactionLayoutGraph();
    LayerList context = new LayerList();
    FlagMap compaction = new FlagMap();
    FlagMap parents = new FlagMap();
    FlagMap keep = new FlagMap();
    compaction.set(graph, new GroupCompactionSwitch(true));
    graph.setDataProvider(d6.GROUP_COMPACTION, compaction);
    graph.setDataProvider(b.f.a.GroupingKeys.PARENT_ID, parents);
    graph.setDataProvider("y.layout.hierarchic.incremental.LayerCompactor.KEEP_LAYERS_DPKEY", keep);
    b.c.CompactionNode group = graph.createNode();
    b.c.CompactionNode keepGroup = graph.createNode();
    keep.setBool(keepGroup, true);
    GraphNode top = node(graph, context, 0, 0.0, "top");
    GraphNode g1 = node(graph, context, 1, 0.0, "g1");
    GraphNode k2 = node(graph, context, 2, 0.0, "k2");
    GraphNode g3 = node(graph, context, 3, 0.0, "g3");
    parents.set(g1, group);
    parents.set(g3, group);
    parents.set(k2, keepGroup);
    parents.set(node(graph, context, 4, 0.0, "k4"), keepGroup);
    graph.createEdge(top, g1);
    graph.createEdge(top, k2);
    graph.createEdge(g1, g3);
    printLayers("before", context);
    int nodes = graph.nodeCount();
    new LayerCompactor(null).compact(graph, context, this);
    printLayers("after ", context);
    System.out.println("nodes " + nodes + " -> " + graph.nodeCount() + ", temporary providers left: "
        + (graph.getDataProvider(b.f.GraphKeys.NODE_ID) != null || graph.getDataProvider(b.f.a.GroupingKeys.PARENT_ID) != parents));
  }

  /** u, m and v in one layer with the edges u-v and u-m in it, and m-w down to the next layer */
  void sameLayerEdges() {
    LayoutGraph graph = new LayoutGraph();
    LayerList context = new LayerList();
    GraphNode u = node(graph, context, 0, 0.0, "u");
    GraphNode m = node(graph, context, 0, 100.0, "m");
    Edge[] flat = {edge(graph, u, node(graph, context, 0, 200.0, "v")), edge(graph, u, m)};
    edge(graph, m, node(graph, context, 1, 100.0, "w"));
    SameLayerEdgeRouter router = new SameLayerEdgeRouter(this, this, new PortRouter(0.0), this, e -> false);
    router.configure(Map.of("SameLayerEdgeSupport.minimumEdgeDistance", 10.0, "SameLayerEdgeSupport.defaultThickness", 1.0,
        "y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed", Boolean.FALSE));
    router.routeSameLayerEdges(graph);
    router.countEdgeAdjustments(graph, context, this, this);
    router.assignPorts(graph, context, this, this);
    // port placement: an edge with side ports gets a bend 10 off each of them
    for (int i = 0; i < flat.length; i++) {
      EdgeInfo info = edgeInfo(flat[i]);
      if (info.sourceConstraint() != null) {
        graph.edgeLayout(flat[i]).addBend(sideX(graph, flat[i].source(), info.sourceConstraint()), graph.sourcePoint(flat[i]).y);
        graph.edgeLayout(flat[i]).addBend(sideX(graph, flat[i].target(), info.targetConstraint()), graph.targetPoint(flat[i]).y);
      }
    }
    // per layer a pass for the edges above it (flipped) and one for those below
    for (int i = 0; i < context.layerCount(); i++) {
      for (int pass = 0; pass < 2; pass++) {
        PortLayout ports = new PortLayout(new PortRouter(0.0));
        router.computeFlatEdgeBounds(graph, ports, context.layer(i), this, pass == 0, 0.0);
        ports.finish();
        router.placeEdgePorts(graph, ports, context.layer(i), this, pass == 0, 0.0);
      }
    }
    for (int i = 0; i < flat.length; i++) {
      EdgeInfo info = edgeInfo(flat[i]);
      EdgeLayout path = graph.edgeLayout(flat[i]);
      String s = names.get(flat[i].source()) + "-" + names.get(flat[i].target()) + (info.isFlipped() ? " above" : " below")
          + ", ports " + side(info.sourceConstraint()) + " " + side(info.targetConstraint()) + ", bends";
      for (int j = 0; j < path.bendCount(); j++) {
        s += String.format(Locale.ROOT, " (%.1f, %.1f)", path.bend(j).x, path.bend(j).y);
      }
      System.out.println(s);
    }
    int routed = graph.edgeCount();
    router.restoreAllEdges(graph);
    System.out.println("edges while routing: " + routed + ", after restoreAllEdges: " + graph.edgeCount());
  }

  /** the x 10 off the node's east (kind 4) or west side */
  static double sideX(LayoutGraph graph, GraphNode v, PortConstraint c) {
    return graph.nodeBounds(v).getX() + (c.isAtEast() ? graph.nodeBounds(v).getWidth() + 10.0 : -10.0);
  }

  static String side(PortConstraint c) {
    return c == null ? "any" : c.isAtEast() ? "east" : "west";
  }

  /** a 30 x 30 node at x in the layer (added if need be), at the right end of it */
  GraphNode node(LayoutGraph graph, LayerList context, int layer, double x, String name) {
    while (context.layerCount() <= layer) {
      context.insertLayer((byte) 0, context.layerCount());
    }
    GraphNode v = graph.createNode();
    graph.nodeBounds(v).setLocation(x, layer * 100.0);
    graph.nodeBounds(v).setSize(30.0, 30.0);
    NodeData info = new NodeData();
    info.layer = layer;
    info.index = context.layer(layer).nodes().size();
    info.spec.top = info.spec.bottom = 15.0;
    infos.put(v, info);
    context.layer(layer).nodes().add(v);
    names.put(v, name);
    return v;
  }

  /** an edge with gaps 5, thickness 1 and bend offset 10; a same-layer edge is listed at both ends */
  Edge edge(LayoutGraph graph, GraphNode v, GraphNode w) {
    Edge e = graph.createEdge(v, w);
    EdgeInfo info = new EdgeInfo();
    info.descriptor = new EdgeDescriptor(5.0, 5.0, 1.0, 10.0, 0.0, new EdgeConstraints(1, 1, 1));
    infos.put(e, info);
    if (nodeInfo(v).layer() == nodeInfo(w).layer()) {
      ((NodeData) infos.get(v)).sameLayerEdges.add(e);
      ((NodeData) infos.get(w)).sameLayerEdges.add(e);
    }
    return e;
  }

  void printLayers(String when, LayerList context) {
    String s = "layers " + when + ":";
    for (int i = 0; i < context.layerCount(); i++) {
      ArrayList layer = new ArrayList();
      for (ListCursor c = context.layer(i).nodes().head(); c != null; c = c.next()) {
        layer.add(names.get(c.value()));
      }
      s += " " + i + layer;
    }
    System.out.println(s);
  }

  public NodeInfo nodeInfo(GraphNode node) {
    return (NodeInfo) infos.get(node);
  }

  public EdgeInfo edgeInfo(Edge edge) {
    return (EdgeInfo) infos.get(edge);
  }

  public void route(Edge edge) {
  }

  public void clearEdge(Edge edge) {
    edgeInfo(edge).sourceConstraint = edgeInfo(edge).targetConstraint = null;
  }

  public void setConstraint(Edge edge, boolean atSource, PortConstraint constraint) {
    if (atSource) {
      edgeInfo(edge).sourceConstraint = constraint;
    } else {
      edgeInfo(edge).targetConstraint = constraint;
    }
  }

  public void place(LayoutGraph graph, Edge edge, byte mode, double[] heights, boolean same, boolean ltr, LayerInfo li) {
  }

  public PlacementKey place(LayoutGraph graph, Edge edge, byte mode, double[] heights, boolean same, boolean ltr, byte side, LayerInfo li) {
    return new PlacementKey(0.0, 0.0);
  }
}
