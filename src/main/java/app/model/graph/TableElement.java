package app.model.graph;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the columns and rows of a table: holds the element's style object, its parent (the
 * table or a parent element), its children, size, insets and selection. A column runs along x,
 * a row along y; an element with children is as long as they are plus its insets at both ends.
 */
abstract class TableElement {
	/** The style of the column or row, null until one is set. */
	Object style;
	/** The table or the parent element, null once removed. */
	Object parent;
	final List children = new ArrayList();
	double size;
	double minimumSize;
	Insets2 insets;
	private boolean selected;
	private final boolean row;

	TableElement(boolean row, double size, double minimumSize, Insets2 insets) {
		this.row = row;
		this.size = size;
		this.minimumSize = minimumSize;
		setInsets(insets);
	}

	/** Moves this element to the end of parent; null removes it. */
	void moveTo(Object parent) {
		Table t = Table.tableOf(this);
		if (this.parent != null)
			listOf(this.parent).remove(this);
		this.parent = parent;
		if (parent != null)
			listOf(parent).add(this);
		changed(t);
		changed(null);
	}

	List listOf(Object parent) {
		if (parent instanceof TableElement)
			return ((TableElement) parent).children;
		return row ? ((Table) parent).rows : ((Table) parent).columns;
	}

	public int getIndex() {
		return parent == null ? -1 : listOf(parent).indexOf(this);
	}

	/**
	 * Removes this element unless it is the last top-level one of its table, which instead drops
	 * its children; true if removed.
	 */
	boolean detach() {
		Table t = Table.tableOf(this);
		if (t == null || parent != t || listOf(t).size() > 1) {
			moveTo(null);
			return true;
		}
		children.clear();
		return false;
	}

	/** The minimum size or the size, never below the minimum; with children the sum of theirs plus insets. */
	double extent(boolean minimum) {
		if (children.isEmpty())
			return minimum ? minimumSize : Math.max(size, minimumSize);
		double s = row ? insets.top + insets.bottom : insets.left + insets.right;
		for (int i = 0; i < children.size(); i++)
			s += ((TableElement) children.get(i)).extent(minimum);
		return s;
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
	 * A top-level column (row) spans the table's height (width) inside the table insets, after the
	 * label strips of the other kind; a child sits inside its parent's insets, after its earlier
	 * siblings.
	 */
	public Rectangle2D getBox() {
		double x, y, across;
		if (parent instanceof TableElement) {
			TableElement p = (TableElement) parent;
			Rectangle2D pb = p.getBox();
			Insets2 pi = p.insets;
			x = pb.getX() + pi.left;
			y = pb.getY() + pi.top;
			across = row ? pb.getWidth() - pi.left - pi.right : pb.getHeight() - pi.top - pi.bottom;
		} else {
			Table t = (Table) parent;
			Root root = t.getRootGraph();
			Insets2 ti = t.getDefaultInsets();
			double[] strip = Table.pathInsets(row ? t.columns : t.rows, !row);
			double[] own = Table.pathInsets(row ? t.rows : t.columns, row);
			x = root.getX() + ti.left + (row ? 0 : strip[0]);
			y = root.getY() + ti.top + (row ? strip[0] : 0);
			across = own[0] + Table.extent(row ? t.columns : t.rows, false) + own[1];
		}
		List siblings = listOf(parent);
		for (int i = 0, n = siblings.indexOf(this); i < n; i++) {
			if (row)
				y += ((TableElement) siblings.get(i)).extent(false);
			else
				x += ((TableElement) siblings.get(i)).extent(false);
		}
		return row ? new Rectangle2D.Double(x, y, across, extent(false))
				: new Rectangle2D.Double(x, y, extent(false), across);
	}

	/** Adds a copy of this element and its children to parent; copies maps each to its copy. */
	void copy(Object parent, Map copies) {
		TableElement c = row ? new Row(size, minimumSize, insets) : new Column(size, minimumSize, insets);
		c.moveTo(parent);
		copies.put(this, c);
		for (int i = 0; i < children.size(); i++)
			((TableElement) children.get(i)).copy(c, copies);
	}

	void changed(Table t) {
		if (t == null)
			t = Table.tableOf(this);
		if (t != null)
			t.changed();
	}
}
