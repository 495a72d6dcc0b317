package layout.hierarchic.compaction;

/**
 * Layer rules between nodes.
 */
class aC {
	/**
	 * key of the graph provider whose value for the graph maps each node (or its id) to its
	 * list of v rules
	 */
	static final Object a = "layout.hierarchic.compaction.LAYER_RULES";
}
