package layout.hierarchic.compaction;

/**
 * The layer info under the name the layer compaction calls.
 */
interface cS extends LayerInfo {
	/** the node's info, or null */
	default aq a(b.c.f node) {
		return (aq) nodeInfo(node);
	}
}
