package layout.hierarchic.compaction;

/**
 * The node info for the layer compaction.
 */
interface aq extends NodeInfo {
	/** the layer index */
	default int b_4() {
		return layer();
	}
}
