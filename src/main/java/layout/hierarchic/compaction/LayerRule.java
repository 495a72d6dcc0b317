package layout.hierarchic.compaction;

/**
 * One layer rule of a node towards another node: type 0 same layer, -1 the other below,
 * 1 the other above, 2 first layer, -2 last layer.
 */
class LayerRule {
	private final Object other;
	private final byte type;
	private final int distance;
	private final int weight;

	LayerRule(Object other, byte type, int distance, int weight) {
		this.other = other;
		this.type = type;
		this.distance = distance;
		this.weight = weight;
	}

	/** the id of the other node */
	Object other() {
		return other;
	}

	byte type() {
		return type;
	}

	/** minimum layer distance */
	int distance() {
		return distance;
	}

	int weight() {
		return weight;
	}
}
