package app.table;

import app.lookup.GraphNode;
import app.util.Filter;

/**
 * Predicate that matches only {@link GraphNode}s that are currently selected
 * in the supplied {@link Document}.
 */
class GraphNodeFilter implements Filter {

	private final Document graph;

	GraphNodeFilter(Document graph) {
		this.graph = graph;
	}

	@Override
	public boolean accept(Object element) {
		// Anything that is not a GraphNode throws ClassCastException.
		return graph.isNodeSelected((GraphNode) element);
	}
}
