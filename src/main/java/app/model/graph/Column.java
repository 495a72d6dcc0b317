package app.model.graph;

import app.geom.Insets2;

import java.util.Collections;
import java.util.List;

/**
 * A column of a table; a column with child columns is as wide as its children plus its left and
 * right insets.
 */
final class Column extends TableElement implements Block {

	Column(double width, double minimumWidth, Insets2 insets) {
		super(false, width, minimumWidth, insets);
	}

	public Group getParent() {
		return (Group) parent;
	}

	public void setParent(Group parent) {
		moveTo(parent);
	}

	public void collapse() {
		if (!detach())
			changed(null);
	}

	/** For a column with children the sum of their minimum widths plus the left and right insets. */
	public double getMinimumWidth() {
		return extent(true);
	}

	public void setMinimumWidth(double width) {
		minimumSize = width;
		changed(null);
	}

	public double getWidth() {
		return extent(false);
	}

	public void setWidth(double width) {
		size = width;
		changed(null);
	}

	public List getColumns() {
		return Collections.unmodifiableList(children);
	}
}
