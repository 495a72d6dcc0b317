/*
 * Orders GraphStores by how many nodes their LayoutGroup holds in the outer TableLayouter's
 * vertical or horizontal group map, which the constructor flag selects.
 */
package app.model.graph;

import app.util.ListSorter;

import java.util.Comparator;

class DegreeComparator implements Comparator {
	private final boolean vertical;
	private final TableLayouter outer;

	DegreeComparator(TableLayouter outer, boolean vertical) {
		this.outer = outer;
		this.vertical = vertical;
	}
	public int compare(Object o1, Object o2) {
		GraphStore gs1 = (GraphStore) o1;
		GraphStore gs2 = (GraphStore) o2;
        int deg1;
        int deg2;
		if(vertical) {
			// Each compared store must be a key in the selected map; a missing one yields null,
			// and the .nodes access then throws NullPointerException.
			deg1 = ((LayoutGroup) TableLayouter.verticalGroups(outer).get(gs1)).nodes.size();
			deg2 = ((LayoutGroup) TableLayouter.verticalGroups(outer).get(gs2)).nodes.size();
			if (Root.flowFlag) {
				deg1 = ((LayoutGroup) TableLayouter.horizontalGroups(outer).get(gs1)).nodes.size();
				deg2 = ((LayoutGroup) TableLayouter.horizontalGroups(outer).get(gs2)).nodes.size();
			}
		} else {
			deg1 = ((LayoutGroup) TableLayouter.horizontalGroups(outer).get(gs1)).nodes.size();
			deg2 = ((LayoutGroup) TableLayouter.horizontalGroups(outer).get(gs2)).nodes.size();
		}
		// Passing deg2 first reverses the order that ListSorter.compare gives for deg1, deg2.
		return ListSorter.compare(deg2, deg1);
	}
}
