/*
 * Orders graph nodes by their y coordinate in the Document, then by x, both ascending.
 */
package app.model.graph;

import app.lookup.GraphNode;
import app.table.Document;

import java.util.Comparator;

class NodeOrderComparator implements Comparator {

	private final Document graph;

	NodeOrderComparator(TableLayouter outer, Document graph) {
		this.graph = graph;
	}

	public int compare(Object o1, Object o2) {
		double y1 = graph.getY((GraphNode) o1);
		double y2 = graph.getY((GraphNode) o2);
		if (y1 > y2)
			return 1;
		else if (y1 < y2)
			return -1;
		else {
			// Only reached when y is equal: with the same y, a node at x 3 sorts before one at x
			// 5; equal x and y gives 0.
			double x1 = graph.getX((GraphNode) o1);
			double x2 = graph.getX((GraphNode) o2);
			if (x1 > x2)
				return 1;
			else if (x1 < x2)
				return -1;
			else
				return 0;
		}
	}
}
