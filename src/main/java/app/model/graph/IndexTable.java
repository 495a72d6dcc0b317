/*
 * Hands out indices for distinct style objects, counting column styles and row styles separately.
 */
package app.model.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns consecutive integer indices to the style objects of blocks and node states.
 */
final class IndexTable {
	final Map keyIndices = new HashMap();
	final Map valueIndices = new HashMap();

	int columnStyleIndex(Block block) {
		return keyIndex(((TableElement) block).style);
	}

	int keyIndex(Object key) {
		// A new key gets the current map size as its index, so distinct keys get 0, 1, 2 in
		// first-seen order and a repeated key gets its earlier index back.
		Integer idx = (Integer) keyIndices.get(key);
		if (idx == null) {
			idx = new Integer(keyIndices.size());
			keyIndices.put(key, idx);
		}
		return idx.intValue();
	}

	int rowStyleIndex(NodeState n) {
		return valueIndex(((TableElement) n).style);
	}

	int valueIndex(Object value) {
		Integer idx = (Integer) valueIndices.get(value);
		if (idx == null) {
			idx = new Integer(valueIndices.size());
			valueIndices.put(value, idx);
		}
		return idx.intValue();
	}

}
