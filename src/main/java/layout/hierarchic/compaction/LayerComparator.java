package layout.hierarchic.compaction;

import java.util.Comparator;

/**
 * Orders nodes by their layer, top first.
 */
class LayerComparator implements Comparator {
	private final cS layerer;

	LayerComparator(LayerCompactor owner, cS layerer) {
		this.layerer = layerer;
	}

	public int compare(Object o1, Object o2) {
		return Integer.compare(layerer.a((b.c.f) o1).b_4(), layerer.a((b.c.f) o2).b_4());
	}
}
