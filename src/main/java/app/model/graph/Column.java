package app.model.graph;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A column of a table; a column with child columns is as wide as its children plus its left and
 * right insets.
 */
final class Column extends TableElement implements Block {
	private Group parent;
	final List columns = new ArrayList();
	private double width;
	private double minimumWidth;
	private Insets2 insets;
	private boolean selected;

	Column(double width, double minimumWidth, Insets2 insets) {
		this.width = width;
		this.minimumWidth = minimumWidth;
		setInsets(insets);
	}

	public Group getParent() {
		return parent;
	}

	public void setParent(Group parent) {
		Table t = Table.tableOf(this);
		if (this.parent != null)
			listOf(this.parent).remove(this);
		this.parent = parent;
		if (parent != null)
			listOf(parent).add(this);
		changed(t);
		changed(null);
	}

	private static List listOf(Group group) {
		return group instanceof Column ? ((Column) group).columns : ((Table) group).columns;
	}

	public int getIndex() {
		return parent == null ? -1 : listOf(parent).indexOf(this);
	}

	public void collapse() {
		Table t = Table.tableOf(this);
		if (t == null || parent != t || t.columns.size() > 1) {
			setParent(null);
			return;
		}
		columns.clear();
		changed(t);
	}

	/** For a column with children the sum of their minimum widths plus the left and right insets. */
	public double getMinimumWidth() {
		if (columns.isEmpty())
			return minimumWidth;
		double w = insets.left + insets.right;
		for (int i = 0; i < columns.size(); i++)
			w += ((Block) columns.get(i)).getMinimumWidth();
		return w;
	}

	public void setMinimumWidth(double width) {
		minimumWidth = width;
		changed(null);
	}

	public double getWidth() {
		if (columns.isEmpty())
			return Math.max(width, minimumWidth);
		double w = insets.left + insets.right;
		for (int i = 0; i < columns.size(); i++)
			w += ((Block) columns.get(i)).getWidth();
		return w;
	}

	public void setWidth(double width) {
		this.width = width;
		changed(null);
	}

	/** Null insets count as none. */
	public void setInsets(Insets2 insets) {
		this.insets = insets == null ? new Insets2(0, 0, 0, 0) : insets;
		changed(null);
	}

	public Insets2 getInsets() {
		return insets;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A top-level column spans the table's height inside the table insets, right of the row label
	 * strips; a child column sits inside its parent's insets, right of its earlier siblings.
	 */
	public Rectangle2D getBox() {
		Rectangle2D.Double box;
		if (parent instanceof Column) {
			Column p = (Column) parent;
			Rectangle2D pb = p.getBox();
			box = new Rectangle2D.Double(pb.getX() + p.insets.left, pb.getY() + p.insets.top, 0,
					pb.getHeight() - p.insets.top - p.insets.bottom);
		} else {
			Table t = (Table) parent;
			Root root = t.getRootGraph();
			Insets2 ti = t.getDefaultInsets();
			double[] strip = Table.pathInsets(t.rows, true);
			double[] colStrip = Table.pathInsets(t.columns, false);
			box = new Rectangle2D.Double(root.getX() + ti.left + strip[0], root.getY() + ti.top, 0,
					colStrip[0] + t.rowsHeight(false) + colStrip[1]);
		}
		List siblings = listOf(parent);
		for (int i = 0, n = siblings.indexOf(this); i < n; i++)
			box.x += ((Block) siblings.get(i)).getWidth();
		box.width = getWidth();
		return box;
	}

	/** Adds a copy of this column and its children to parent; copies maps each to its copy. */
	void copy(Group parent, Map copies) {
		Column c = new Column(width, minimumWidth, insets);
		c.setParent(parent);
		copies.put(this, c);
		for (int i = 0; i < columns.size(); i++)
			((Column) columns.get(i)).copy(c, copies);
	}

	public List getColumns() {
		return Collections.unmodifiableList(columns);
	}

	private void changed(Table t) {
		if (t == null)
			t = Table.tableOf(this);
		if (t != null)
			t.changed();
	}
}
