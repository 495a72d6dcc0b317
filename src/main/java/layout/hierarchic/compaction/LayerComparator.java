/*
 * Sorts nodes in ascending order of the layer index their LayerInfo reports, so upper layers come
 * first and nodes of equal layer compare equal.
 */
package layout.hierarchic.compaction;

import java.util.Comparator;

/**
 * Orders nodes by their layer, top first.
 */
class LayerComparator implements Comparator {
	private final LayerInfo layerer;

	LayerComparator(LayerCompactor owner, LayerInfo layerer) {
		this.layerer = layerer;
	}

	public int compare(Object o1, Object o2) {
		return Integer.compare(layerer.nodeInfo((b.c.CompactionNode) o1).layer(), layerer.nodeInfo((b.c.CompactionNode) o2).layer());
	}
}
