package layout.hierarchic.compaction;

/**
 * The layer list for the layer compaction; layers can be removed and
 * inserted.
 */
class LayerList extends LayoutContext {

	/** removes the layer at the index */
	void removeLayer(int i) {
		layers.remove(i);
	}

	/** inserts an empty layer of the kind at the index */
	void insertLayer(byte kind, int i) {
		layers.add(i, new Layer(kind));
	}
}
