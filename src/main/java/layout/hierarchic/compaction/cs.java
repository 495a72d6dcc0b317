package layout.hierarchic.compaction;

/**
 * The group compaction switch a graph carries under d6.M. k() and j() enclose one
 * compaction run; b_5() tells whether compaction is enabled and a run is on.
 */
class cs {
	private final boolean enabled;
	private int running;

	cs(boolean enabled) {
		this.enabled = enabled;
	}

	/** begins a run */
	void k() {
		running++;
	}

	/** ends a run */
	void j() {
		running--;
	}

	boolean b_5() {
		return enabled && running > 0;
	}
}
