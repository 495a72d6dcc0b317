/*
 * Stores the style objects of columns and rows under integer ids in two separate maps.
 */
package app.model.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps integers to the style objects of Blocks and NodeStates.
 */
final class StyleRegistry {
	final Map columnStyles = new HashMap();
	final Map rowStyles = new HashMap();

	void putColumnStyle(int columnId, Block block) {
		Integer id = new Integer(columnId);
		// A later put with the same id replaces the earlier style.
		columnStyles.put(id, ((TableElement) block).style);
	}

	Object getColumnStyle(int columnId) {
		Integer id = new Integer(columnId);
		Object v = columnStyles.get(id);
		// Falls back to StyleDefaults.NONE for an unknown id, and also when the stored style was
		// null.
		return v == null ? StyleDefaults.NONE : v;
	}

	void putRowStyle(int rowId, NodeState n) {
		Integer id = new Integer(rowId);
		rowStyles.put(id, ((TableElement) n).style);
	}

	Object getRowStyle(int rowId) {
		Integer id = new Integer(rowId);
		Object v = rowStyles.get(id);
		return v == null ? StyleDefaults.NONE : v;
	}
}
