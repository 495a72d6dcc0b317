package app.model.graph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Lays out the rows and columns of table stores. Each store gets a vertical group (its rows)
 * and a horizontal group (its columns), each member with the insets it asks for.
 */
class TableLayouter {
	private final Map verticalGroups = new HashMap();
	private final Map horizontalGroups = new HashMap();

	/** Records the rows and columns of store, nested ones included. */
	void add(GraphStore store) {
		LayoutGroup vertical = new LayoutGroup();
		for (Iterator it = store.getAllRows().iterator(); it.hasNext(); ) {
			NodeState row = (NodeState) it.next();
			vertical.nodes.add(row);
			vertical.boxes.put(row, row.getInsets());
		}
		verticalGroups.put(store, vertical);

		LayoutGroup horizontal = new LayoutGroup();
		for (Iterator it = store.getAllColumns().iterator(); it.hasNext(); ) {
			Block column = (Block) it.next();
			horizontal.nodes.add(column);
			horizontal.boxes.put(column, column.getInsets());
		}
		horizontalGroups.put(store, horizontal);
	}

	/** GraphStore to the LayoutGroup of its rows. */
	static Map verticalGroups(TableLayouter layouter) {
		return layouter.verticalGroups;
	}

	/** GraphStore to the LayoutGroup of its columns. */
	static Map horizontalGroups(TableLayouter layouter) {
		return layouter.horizontalGroups;
	}
}
