package b.f.c;

import app.lookup.CompactionNodeCursor;
import app.lookup.CompactionNodeMap;
import b.f.CompactionLayoutGraph;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * Turns the layer numbers a layerer gave into consecutive ones from 0, dropping empty layers.
 */
public class LayerNormalizer {

  /**
   * Stores the new number of each node that is no group in out and returns the number of
   * layers.
   */
  public int normalize(CompactionLayoutGraph graph, CompactionNodeMap raw, CompactionNodeMap out) {
    b.f.a.Grouping grouping = new b.f.a.Grouping(graph);
    TreeSet values = new TreeSet();
    for (CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
      if (!grouping.isGroup(nodes.compactionNode())) {
        values.add(Integer.valueOf(raw.getInt(nodes.compactionNode())));
      }
    }
    HashMap rank = new HashMap();
    for (Object value : values) {
      rank.put(value, Integer.valueOf(rank.size()));
    }
    for (CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
      b.c.CompactionNode v = nodes.compactionNode();
      if (!grouping.isGroup(v)) {
        out.setInt(v, ((Integer) rank.get(Integer.valueOf(raw.getInt(v)))).intValue());
      }
    }
    grouping.dispose();
    return values.size();
  }
}
