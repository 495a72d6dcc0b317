package app.model.graph;

import app.geom.Insets2;
import app.table.GraphElement;

import java.util.Collections;
import java.util.List;

/**
 * A row of a table. X is its height and Y its minimum height; a row with child rows is as
 * high as its children plus its top and bottom insets.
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

	public void setY(double y) {
		minimumSize = y;
		changed(null);
	}

	/** The minimum height; for a row with children the sum of theirs plus the top and bottom insets. */
	public double getY() {
		return extent(true);
	}

	public void setX(double x) {
		size = x;
		changed(null);
	}

	/** The height, never below the minimum; for a row with children the sum of theirs plus insets. */
	public double getX() {
		return extent(false);
	}

	public List getRows() {
		return Collections.unmodifiableList(children);
	}
}
