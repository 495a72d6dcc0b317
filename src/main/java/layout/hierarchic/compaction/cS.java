package layout.hierarchic.compaction;

/**
 * The layer info for the layer compaction.
 */
interface cS extends LayerInfo {
	/** the node's info, or null */
	default aq a(b.c.f node) {
		return (aq) nodeInfo(node);
	}
}
