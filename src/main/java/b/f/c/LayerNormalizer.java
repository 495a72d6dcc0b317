package b.f.c;

import app.lookup.CompactionNodeCursor;
import app.lookup.CompactionNodeMap;
import b.f.bJ;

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
  public int normalize(bJ graph, CompactionNodeMap raw, CompactionNodeMap out) {
    b.f.a.f grouping = new b.f.a.f(graph);
    TreeSet values = new TreeSet();
    for (CompactionNodeCursor nodes = graph.a_21(); nodes.ok(); nodes.next()) {
      if (!grouping.a_8(nodes.a_9())) {
        values.add(Integer.valueOf(raw.getInt(nodes.a_9())));
      }
    }
    HashMap rank = new HashMap();
    for (Object value : values) {
      rank.put(value, Integer.valueOf(rank.size()));
    }
    for (CompactionNodeCursor nodes = graph.a_21(); nodes.ok(); nodes.next()) {
      b.c.f v = nodes.a_9();
      if (!grouping.a_8(v)) {
        out.a(v, ((Integer) rank.get(Integer.valueOf(raw.getInt(v)))).intValue());
      }
    }
    grouping.a_10();
    return values.size();
  }
}
