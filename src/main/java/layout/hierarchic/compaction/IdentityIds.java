package layout.hierarchic.compaction;

import app.lookup.DataProvider;

/**
 * The node id provider while the layer compaction layers: each node is its own id.
 */
class IdentityIds implements DataProvider {

	IdentityIds(LayerCompactor owner) {
	}

	public Object get(Object node) {
		return node;
	}

	public int getInt(Object node) {
		return 0;
	}

	public double getDouble(Object node) {
		return 0;
	}

	public boolean getBool(Object node) {
		return false;
	}
}
