package app.table;

import app.lookup.GraphNode;
import app.util.Filter;

/**
 * Predicate that matches only {@link GraphNode}s that are currently selected
 * in the supplied {@link Graph2D}.
 */
class GraphNodeFilter implements Filter {

	private final Graph2D graph;

	GraphNodeFilter(Graph2D graph) {
		this.graph = graph;
	}

	@Override
	public boolean accept(Object element) {
		// Anything that is not a GraphNode throws ClassCastException.
		return graph.isNodeSelected((GraphNode) element);
	}
}
