package app.model.graph;

import java.util.List;

/**
 * Holds an ordered list of blocks (the columns of a table or of a parent column).
 */
public interface Group {

	/** The blocks of this group, in order. */
	public List getColumns();

	/** The number of blocks. */
	public default int blockCount() {
		return getColumns().size();
	}

	/** The block at index i. */
	public default Block getBlock(int i) {
		return (Block) getColumns().get(i);
	}

	// the columns as blocks
	public default List getBlocks() {
		return getColumns();
	}

	public default List childBlocks() {
		return getColumns();
	}

	public default int childBlockCount() {
		return blockCount();
	}

	public default Block blockAt(int i) {
		return getBlock(i);
	}

	public default Block childBlockAt(int i) {
		return getBlock(i);
	}
}
