package layout.hierarchic.compaction;

/**
 * The rows of the partition grid a node spans.
 */
class bp {
	private final int first;
	private final int last;

	private bp(int first, int last) {
		this.first = first;
		this.last = last;
	}

	/** the rows of the node's grid cell */
	static bp a(b.c.f node, b.f.bJ graph) {
		b.f.m.f cell = (b.f.m.f) graph.a(b.f.m.h.f).get(node);
		return new bp(cell.first, cell.last);
	}

	/** the last row */
	int a() {
		return last;
	}

	/** the first row */
	int b() {
		return first;
	}
}
