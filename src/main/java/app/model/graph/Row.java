package app.model.graph;

import app.geom.Insets2;
import app.table.GraphElement;

import java.util.Collections;
import java.util.List;

/**
 * A row of a table; a row with child rows is as high as its children plus its top and bottom
 * insets.
 */
final class Row extends TableElement implements NodeState {

	Row(double height, double minimumHeight, Insets2 insets) {
		super(true, height, minimumHeight, insets);
	}

	public NodeList2 getParent() {
		return (NodeList2) parent;
	}

	/** Moves this row to the end of parent; null removes it. */
	public void setParent(NodeList2 parent) {
		moveTo(parent);
	}

	/** Moves this row to index within its parent. */
	public void setIndex(int index) {
		List list = listOf(parent);
		list.remove(this);
		list.add(index, this);
		changed(null);
	}

	/**
	 * A row of the table's several is removed. The table's last row drops its child rows and
	 * takes the root's default height, minimum height and insets.
	 */
	public void reset() {
		if (detach())
			return;
		Root root = Table.tableOf(this).getRootGraph();
		size = root.getDefaultRowHeight();
		minimumSize = root.getDefaultMinimumRowHeight();
		setInsets(root.getDefaultRowInsets());
	}

	/** The root's label whose model binds it to this row, or null. */
	public GraphElement getLabel() {
		Table t = Table.tableOf(this);
		return t == null ? null : Group2.labelOf(t.getRootGraph(), this);
	}

	public void setMinimumHeight(double height) {
		minimumSize = height;
		changed(null);
	}

	/** The minimum height; for a row with children the sum of theirs plus the top and bottom insets. */
	public double getMinimumHeight() {
		return extent(true);
	}

	public void setHeight(double height) {
		size = height;
		changed(null);
	}

	/** The height, never below the minimum; for a row with children the sum of theirs plus insets. */
	public double getHeight() {
		return extent(false);
	}

	public List getRows() {
		return Collections.unmodifiableList(children);
	}
}
