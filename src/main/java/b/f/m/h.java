package b.f.m;

import app.lookup.DataProvider;
import b.f.bJ;

import java.util.Collection;

/**
 * The partition grid of a layout graph: its rows from top to bottom. The provider under f
 * gives the grid for the graph and the cell (an f) for each node.
 */
public class h {
  public static final Object f = "b.f.m.h.GRID";

  private final Collection rows;

  public h(Collection rows) {
    this.rows = rows;
  }

  /** the grid of the graph, or null */
  public static h a(bJ graph) {
    DataProvider cells = graph.a(f);
    return cells != null ? (h) cells.get(graph) : null;
  }

  public Collection a_9() {
    return rows;
  }
}
