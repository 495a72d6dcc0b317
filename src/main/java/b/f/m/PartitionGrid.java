package b.f.m;

import app.lookup.DataProvider;
import b.f.CompactionLayoutGraph;

import java.util.Collection;

/**
 * The partition grid of a layout graph: its rows from top to bottom. The provider under KEY
 * gives the grid for the graph and the cell (a PartitionCell) for each node.
 */
public class PartitionGrid {
  public static final Object KEY = "b.f.m.h.GRID";

  private final Collection rows;

  public PartitionGrid(Collection rows) {
    this.rows = rows;
  }

  /** the grid of the graph, or null */
  public static PartitionGrid of(CompactionLayoutGraph graph) {
    DataProvider cells = graph.getDataProvider(KEY);
    return cells != null ? (PartitionGrid) cells.get(graph) : null;
  }

  public Collection rows() {
    return rows;
  }
}
