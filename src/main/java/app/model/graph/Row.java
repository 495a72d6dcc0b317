package app.model.graph;

import app.geom.Insets2;
import app.table.GraphElement;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A row of a table. X is its height and Y its minimum height; a row with child rows is as
 * high as its children plus its top and bottom insets.
 */
final class Row extends TableElement implements NodeState {
	private NodeList2 parent;
	final List rows = new ArrayList();
	private double height;
	private double minimumHeight;
	private Insets2 insets;
	private boolean selected;

	Row(double height, double minimumHeight, Insets2 insets) {
		this.height = height;
		this.minimumHeight = minimumHeight;
		setInsets(insets);
	}

	public NodeList2 getParent() {
		return parent;
	}

	/** Moves this row to the end of parent; null removes it. */
	public void setParent(NodeList2 parent) {
		Table t = Table.tableOf(this);
		if (this.parent != null)
			listOf(this.parent).remove(this);
		this.parent = parent;
		if (parent != null)
			listOf(parent).add(this);
		changed(t);
		changed(null);
	}

	private static List listOf(NodeList2 list) {
		return list instanceof Row ? ((Row) list).rows : ((Table) list).rows;
	}

	public int getIndex() {
		return parent == null ? -1 : listOf(parent).indexOf(this);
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
		Table t = Table.tableOf(this);
		if (t == null || parent != t || t.rows.size() > 1) {
			setParent(null);
			return;
		}
		rows.clear();
		Root root = t.getRootGraph();
		height = root.getDefaultRowHeight();
		minimumHeight = root.getDefaultMinimumRowHeight();
		setInsets(root.getDefaultRowInsets());
	}

	/** The root's label whose model binds it to this row, or null. */
	public GraphElement getLabel() {
		Table t = Table.tableOf(this);
		return t == null ? null : Group2.labelOf(t.getRootGraph(), this);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setY(double y) {
		minimumHeight = y;
		changed(null);
	}

	/** The minimum height; for a row with children the sum of theirs plus the top and bottom insets. */
	public double getY() {
		if (rows.isEmpty())
			return minimumHeight;
		double h = insets.top + insets.bottom;
		for (int i = 0; i < rows.size(); i++)
			h += ((NodeState) rows.get(i)).getY();
		return h;
	}

	public void setX(double x) {
		height = x;
		changed(null);
	}

	/** The height, never below the minimum; for a row with children the sum of theirs plus insets. */
	public double getX() {
		if (rows.isEmpty())
			return Math.max(height, minimumHeight);
		double h = insets.top + insets.bottom;
		for (int i = 0; i < rows.size(); i++)
			h += ((NodeState) rows.get(i)).getX();
		return h;
	}

	/**
	 * A top-level row spans the table's width inside the table insets, below the column label
	 * strips; a child row sits inside its parent's insets, below its earlier siblings.
	 */
	public Rectangle2D getBox() {
		Rectangle2D.Double box;
		if (parent instanceof Row) {
			Row p = (Row) parent;
			Rectangle2D pb = p.getBox();
			box = new Rectangle2D.Double(pb.getX() + p.insets.left, pb.getY() + p.insets.top,
					pb.getWidth() - p.insets.left - p.insets.right, 0);
		} else {
			Table t = (Table) parent;
			Root root = t.getRootGraph();
			Insets2 ti = t.getDefaultInsets();
			double[] strip = Table.pathInsets(t.columns, false);
			double[] rowStrip = Table.pathInsets(t.rows, true);
			box = new Rectangle2D.Double(root.getX() + ti.left, root.getY() + ti.top + strip[0],
					rowStrip[0] + t.columnsWidth(false) + rowStrip[1], 0);
		}
		List siblings = listOf(parent);
		for (int i = 0, n = siblings.indexOf(this); i < n; i++)
			box.y += ((NodeState) siblings.get(i)).getX();
		box.height = getX();
		return box;
	}

	/** Null insets count as none. */
	public void setInsets(Insets2 insets) {
		this.insets = insets == null ? new Insets2(0, 0, 0, 0) : insets;
		changed(null);
	}

	public Insets2 getInsets() {
		return insets;
	}

	/** Adds a copy of this row and its children to parent; copies maps each to its copy. */
	void copy(NodeList2 parent, Map copies) {
		Row r = new Row(height, minimumHeight, insets);
		r.setParent(parent);
		copies.put(this, r);
		for (int i = 0; i < rows.size(); i++)
			((Row) rows.get(i)).copy(r, copies);
	}

	public List getRows() {
		return Collections.unmodifiableList(rows);
	}

	private void changed(Table t) {
		if (t == null)
			t = Table.tableOf(this);
		if (t != null)
			t.changed();
	}
}
