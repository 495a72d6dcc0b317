package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;

final class EdgeScanStep implements Step
{

	private final EdgeCursor cursor;

	private final LinkManager linkManager;


	/**
	 * Constructs a step that scans the edges of the given node.
	 *
	 */
	EdgeScanStep(LinkManager linkManager, GraphNode node)
	{
		this.linkManager = linkManager;
		this.cursor = node.edgeCursor();
		cursor.rewind();
	}

	/**
	 * Edges are consumed only while the link manager's queue is empty, and the loop stops as soon
	 * as handleEdge adds work. Returns true once every edge has been consumed.
	 */
	public boolean advance()
	{
		while (cursor.valid()) {
			if (linkManager.queue.isEmpty()) {
				Edge e = cursor.current();
				// handle non-virtual edges whose target has not been visited yet
				if (!e.isVirtual() && !linkManager.visited.get(e.target().getIndex()))
					linkManager.handleEdge(e);
				cursor.next();
				continue;
			}
			break;
		}
		return !cursor.valid();
	}

}
