package app.model.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps integers to the style objects of Blocks and NodeStates.
 */
final class StyleRegistry {
	final Map edgeStyles = new HashMap();
	final Map nodeStyles = new HashMap();

	/**
	 * A second put for the same id replaces the earlier style. Lookups of unknown ids return
	 * StyleDefaults.NONE, never null.
	 */
	void putEdgeStyle(int arcid, Block block) {
		Integer id = new Integer(arcid);
		edgeStyles.put(id, ((TableElement) block).style);
	}

	Object getEdgeStyle(int arcid) {
		Integer id = new Integer(arcid);
		Object v = edgeStyles.get(id);
		return v == null ? StyleDefaults.NONE : v;
	}

	void putNodeStyle(int nid, NodeState n) {
		Integer id = new Integer(nid);
		nodeStyles.put(id, ((TableElement) n).style);
	}

	Object getNodeStyle(int nid) {
		Integer id = new Integer(nid);
		Object v = nodeStyles.get(id);
		return v == null ? StyleDefaults.NONE : v;
	}
}
