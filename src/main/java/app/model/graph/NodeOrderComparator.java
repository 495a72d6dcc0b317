package app.model.graph;

import app.lookup.GraphNode;
import app.table.Graph2D;

import java.util.Comparator;

class NodeOrderComparator implements Comparator {

	private final Graph2D graph;

	NodeOrderComparator(TableLayouter outer, Graph2D graph) {
		this.graph = graph;
	}

	/**
	 * Orders nodes top to bottom by y, breaking ties left to right by x. Equal positions compare
	 * as 0.
	 */
	public int compare(Object o1, Object o2) {
		double y1 = graph.getNodeY((GraphNode) o1);
		double y2 = graph.getNodeY((GraphNode) o2);
		if (y1 > y2)
			return 1;
		else if (y1 < y2)
			return -1;
		else {
			double x1 = graph.getNodeX((GraphNode) o1);
			double x2 = graph.getNodeX((GraphNode) o2);
			if (x1 > x2)
				return 1;
			else if (x1 < x2)
				return -1;
			else
				return 0;
		}
	}
}
