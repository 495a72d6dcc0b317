package b.f.c;

import app.lookup.CompactionNodeCursor;
import app.lookup.DataProvider;
import app.lookup.FlagMap;
import app.lookup.CompactionNodeMap;
import b.c.CompactionEdgeList;
import b.f.GraphKeys;
import b.f.CompactionLayoutGraph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Layers a graph under its LayerConstraints: every node that is no group gets a layer
 * that meets each constraint (conflicting ones are dropped, lightest first), in the fewest
 * layers the constraints allow. With balancing on, each node then moves within its room to
 * shorten the weighted constraints.
 */
public class ConstraintLayerer {
  private boolean balance;

  /** makes the constraint set of the graph for the next run */
  public static LayerConstraints createConstraints(CompactionLayoutGraph graph) {
    LayerConstraints constraints = new LayerConstraints(graph);
    FlagMap holder = new FlagMap();
    holder.set(graph, constraints);
    graph.setDataProvider(LayerConstraints.KEY, holder);
    return constraints;
  }

  /** turns balancing on or off */
  public void setBalancing(boolean balance) {
    this.balance = balance;
  }

  /**
   * Stores the layer of each node in layers. This layerer adds no edges of its own, so
   * tempEdges stays as it is.
   */
  public void assignLayers(CompactionLayoutGraph graph, CompactionNodeMap layers, CompactionEdgeList tempEdges) {
    DataProvider holder = graph.getDataProvider(LayerConstraints.KEY);
    LayerConstraints c = holder != null ? (LayerConstraints) holder.get(graph) : null;
    DataProvider ids = graph.getDataProvider(GraphKeys.NODE_ID);
    b.f.a.Grouping grouping = new b.f.a.Grouping(graph);
    ArrayList nodes = new ArrayList();
    HashMap index = new HashMap();
    for (CompactionNodeCursor it = graph.compactionNodes(); it.ok(); it.next()) {
      b.c.CompactionNode v = it.compactionNode();
      if (grouping.isGroup(v)) {
        continue;
      }
      Integer i = Integer.valueOf(nodes.size());
      nodes.add(v);
      index.put(v, i);
      Object id = ids != null ? ids.get(v) : null;
      if (id != null) {
        index.put(id, i);
      }
    }
    grouping.dispose();
    int n = nodes.size();
    int[] root = new int[n];
    for (int i = 0; i < n; i++) {
      root[i] = i;
    }
    ArrayList arcs = new ArrayList();
    boolean[] pinned = new boolean[n];
    if (c != null) {
      for (int k = 0; k < c.same.size(); k++) {
        Object[] s = (Object[]) c.same.get(k);
        Integer i = (Integer) index.get(s[0]);
        Integer j = (Integer) index.get(s[1]);
        if (i != null && j != null) {
          root[find(root, i.intValue())] = find(root, j.intValue());
        }
      }
      for (int k = 0; k < c.above.size(); k++) {
        Object[] s = (Object[]) c.above.get(k);
        addArc(arcs, root, index.get(s[0]), index.get(s[1]),
            ((Integer) s[2]).intValue(), ((Integer) s[3]).intValue());
      }
    }
    if (c != null) {
      pin(c.first, true, arcs, root, index, pinned);
      pin(c.last, false, arcs, root, index, pinned);
    }
    int[] layer = new int[n];
    int[] order = sort(n, root, arcs);
    for (int k = 0; k < order.length; k++) {
      int v = order[k];
      for (int a = 0; a < arcs.size(); a++) {
        int[] arc = (int[]) arcs.get(a);
        if (arc[1] == v && arc[4] == 0) {
          layer[v] = Math.max(layer[v], layer[arc[0]] + arc[2]);
        }
      }
    }
    if (balance) {
      balance(order, arcs, layer, pinned);
    }
    for (int i = 0; i < n; i++) {
      layers.setInt(nodes.get(i), layer[find(root, i)]);
    }
  }

  private static int find(int[] root, int i) {
    while (root[i] != i) {
      root[i] = root[root[i]];
      i = root[i];
    }
    return i;
  }

  /** an arc {from, to, min, weight, dropped} between the classes of the two nodes */
  private static void addArc(ArrayList arcs, int[] root, Object from, Object to, int min, int weight) {
    if (from == null || to == null) {
      return;
    }
    int u = find(root, ((Integer) from).intValue());
    int v = find(root, ((Integer) to).intValue());
    if (u != v) {
      arcs.add(new int[] {u, v, min, weight, 0});
    }
  }

  /** keeps the nodes above (top) or below every other class */
  private static void pin(ArrayList pins, boolean top, ArrayList arcs, int[] root, HashMap index,
      boolean[] pinned) {
    for (int k = 0; k < pins.size(); k++) {
      Integer i = (Integer) index.get(pins.get(k));
      if (i == null) {
        continue;
      }
      int p = find(root, i.intValue());
      pinned[p] = true;
      for (int v = 0; v < root.length; v++) {
        if (find(root, v) == v && v != p) {
          arcs.add(top ? new int[] {p, v, 0, 0, 0} : new int[] {v, p, 0, 0, 0});
        }
      }
    }
  }

  /**
   * The classes in an order where each arc runs forward. Where arcs form a cycle, the remaining
   * class with the lightest incoming arcs goes next and those arcs are dropped.
   */
  private static int[] sort(int n, int[] root, ArrayList arcs) {
    long[] inWeight = new long[n];
    int[] inCount = new int[n];
    boolean[] done = new boolean[n];
    int classes = 0;
    for (int v = 0; v < n; v++) {
      if (find(root, v) == v) {
        classes++;
      } else {
        done[v] = true;
      }
    }
    for (int a = 0; a < arcs.size(); a++) {
      int[] arc = (int[]) arcs.get(a);
      inCount[arc[1]]++;
      inWeight[arc[1]] += arc[3] + 1;
    }
    int[] order = new int[classes];
    for (int k = 0; k < classes; k++) {
      int next = -1;
      for (int v = 0; v < n; v++) {
        if (!done[v] && (next < 0 || inCount[v] < inCount[next]
            || inCount[v] == inCount[next] && inCount[v] > 0 && inWeight[v] < inWeight[next])) {
          next = v;
        }
      }
      done[next] = true;
      order[k] = next;
      for (int a = 0; a < arcs.size(); a++) {
        int[] arc = (int[]) arcs.get(a);
        if (arc[4] != 0) {
          continue;
        }
        if (arc[1] == next && !done[arc[0]]) {
          arc[4] = 1;
        } else if (arc[0] == next) {
          inCount[arc[1]]--;
          inWeight[arc[1]] -= arc[3] + 1;
        }
      }
    }
    return order;
  }

  /**
   * Moves each class that is not pinned to the end of its room that its heavier side pulls to,
   * as long as that shortens the weighted arcs.
   */
  private static void balance(int[] order, ArrayList arcs, int[] layer, boolean[] pinned) {
    boolean moved = true;
    for (int pass = 0; moved && pass < 100; pass++) {
      moved = false;
      for (int k = order.length - 1; k >= 0; k--) {
        int v = order[k];
        if (pinned[v]) {
          continue;
        }
        int lo = 0;
        int hi = Integer.MAX_VALUE;
        long pull = 0;
        for (int a = 0; a < arcs.size(); a++) {
          int[] arc = (int[]) arcs.get(a);
          if (arc[4] != 0) {
            continue;
          }
          if (arc[1] == v) {
            lo = Math.max(lo, layer[arc[0]] + arc[2]);
            pull -= arc[3];
          } else if (arc[0] == v) {
            hi = Math.min(hi, layer[arc[1]] - arc[2]);
            pull += arc[3];
          }
        }
        int to = pull > 0 && hi != Integer.MAX_VALUE ? hi : pull < 0 ? lo : layer[v];
        if (to != layer[v] && to >= lo && to <= hi) {
          layer[v] = to;
          moved = true;
        }
      }
    }
  }
}
