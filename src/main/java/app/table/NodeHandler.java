package app.table;

import app.lookup.Counter;

/**
 * Callback that receives a graph.
 */
interface NodeHandler
{
	/**
	 * Handles the given graph.
	 */
	void handle(Counter graph);
}
