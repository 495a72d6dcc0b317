package layout.hierarchic.compaction;

/**
 * The layer list for the layer compaction; layers can be removed and
 * inserted.
 */
class ag extends LayoutContext {

	int a() {
		return layerCount();
	}

	Layer a(int i) {
		return layer(i);
	}

	/** removes the layer at the index */
	void a_4(int i) {
		layers.remove(i);
	}

	/** inserts an empty layer of the kind at the index */
	void a(byte kind, int i) {
		layers.add(i, new Layer(kind));
	}
}
