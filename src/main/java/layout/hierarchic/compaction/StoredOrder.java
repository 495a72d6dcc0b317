package layout.hierarchic.compaction;

import app.lookup.DataProvider;

import java.util.Comparator;

/**
 * Orders nodes or edges by the number stored for each, e.g. their old place in a list.
 */
class StoredOrder implements Comparator {
	private final DataProvider order;

	StoredOrder(LayerCompactor owner, b.c.CompactionEdgeMap order) {
		this.order = order;
	}

	StoredOrder(LayerCompactor owner, app.lookup.CompactionNodeMap order) {
		this.order = order;
	}

	public int compare(Object o1, Object o2) {
		return Integer.compare(order.getInt(o1), order.getInt(o2));
	}
}
