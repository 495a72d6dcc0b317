package layout.hierarchic.compaction;

/**
 * The group compaction switch a graph carries under d6.GROUP_COMPACTION. begin() and end()
 * enclose one compaction run; isActive() tells whether compaction is enabled and a run is on.
 */
class GroupCompactionSwitch {
	private final boolean enabled;
	private int running;

	GroupCompactionSwitch(boolean enabled) {
		this.enabled = enabled;
	}

	/** begins a run */
	void begin() {
		running++;
	}

	/** ends a run */
	void end() {
		running--;
	}

	boolean isActive() {
		return enabled && running > 0;
	}
}
