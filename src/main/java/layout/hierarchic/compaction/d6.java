package layout.hierarchic.compaction;

/**
 * Switches of the hierarchic layering.
 */
class d6 {
	/** flow flag, never set */
	static boolean B;

	/** key of the graph provider that holds the group compaction switch (a GroupCompactionSwitch) */
	static final Object GROUP_COMPACTION = "layout.hierarchic.compaction.GROUP_COMPACTION";
}
