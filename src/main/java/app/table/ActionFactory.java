/*
 * Static helpers for path traversal: traverse builds a PathCollector from the grouping manager,
 * flags, depth limit and cycle switch and runs it from the roots into a sink.
 */
package app.table;

import java.util.Collection;

import app.graph.view.GroupingManager;

class ActionFactory {
	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private ActionFactory() {
	}

	static void traverse(GroupingManager pool, Collection roots, byte flags, int maxDepth, boolean cycles,
	                     PathVisitor sink) {
		new PathCollector(pool, flags, maxDepth, cycles).traverse(roots, sink);
	}

	static PathVisitor sinkOf(Collection base) {
		return new CollectionSink(base);
	}

	static PathVisitor sinkOf(Collection base, Collection endPoints, int order) {
		return new BoundedSink(base, endPoints, order);
	}

	static PathVisitor sinkOf(Collection base, Collection endPoints) {
		return new NodePairTracker(base, endPoints);
	}
}
