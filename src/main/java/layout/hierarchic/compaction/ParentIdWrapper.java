package layout.hierarchic.compaction;

import app.lookup.DataProvider;

/**
 * Stands in for the parent provider while the layer compaction builds its constraints: it
 * answers as the previous provider for the nodes that one knows, and gives no parent to the
 * temporary nodes (and to all nodes if there was none).
 */
class ParentIdWrapper implements DataProvider {
	private final DataProvider previous;

	ParentIdWrapper(LayerCompactor owner, DataProvider previous) {
		this.previous = previous;
	}

	public Object get(Object node) {
		return previous != null ? previous.get(node) : null;
	}

	public int getInt(Object node) {
		return previous != null ? previous.getInt(node) : 0;
	}

	public double getDouble(Object node) {
		return previous != null ? previous.getDouble(node) : 0;
	}

	public boolean getBool(Object node) {
		return previous != null && previous.getBool(node);
	}
}
