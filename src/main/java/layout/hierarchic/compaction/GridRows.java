package layout.hierarchic.compaction;

/**
 * The rows of the partition grid a node spans.
 */
class GridRows {
	private final int first;
	private final int last;

	private GridRows(int first, int last) {
		this.first = first;
		this.last = last;
	}

	/** the rows of the node's grid cell */
	static GridRows of(b.c.CompactionNode node, b.f.CompactionLayoutGraph graph) {
		b.f.m.PartitionCell cell = (b.f.m.PartitionCell) graph.getDataProvider(b.f.m.PartitionGrid.KEY).get(node);
		return new GridRows(cell.first, cell.last);
	}

	/** the last row */
	int lastRow() {
		return last;
	}

	/** the first row */
	int firstRow() {
		return first;
	}
}
