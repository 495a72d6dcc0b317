package layout.hierarchic.compaction;

/**
 * Layer rules between nodes.
 */
class LayerRules {
	/**
	 * key of the graph provider whose value for the graph maps each node (or its id) to its
	 * list of LayerRules
	 */
	static final Object KEY = "layout.hierarchic.compaction.LAYER_RULES";
}
