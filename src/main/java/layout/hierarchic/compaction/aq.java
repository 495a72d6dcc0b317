package layout.hierarchic.compaction;

/**
 * The node info under the name the layer compaction calls.
 */
interface aq extends NodeInfo {
	/** the layer index */
	default int b_4() {
		return layer();
	}
}
