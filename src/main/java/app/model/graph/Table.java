package app.model.graph;

import app.geom.Insets2;
import app.lookup.GraphNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of a Root: its top-level columns and rows, the graph nodes placed in them and the
 * insets around them. Sizes and positions are computed from the rows and columns.
 */
final class Table implements GraphStore {
	private final Root root;
	final List columns = new ArrayList();
	final List rows = new ArrayList();
	private final Map nodeRows = new HashMap();
	private final Map nodeColumns = new HashMap();
	private Insets2 insets = new Insets2(0, 0, 0, 0);

	Table(Root root) {
		this.root = root;
	}

	public Root getRootGraph() {
		return root;
	}

	/** A new row of the given height and minimum height, with the root's default insets; not yet added. */
	public NodeState createRow(double height, double minimumHeight) {
		return new Row(height, minimumHeight, root.getDefaultRowInsets());
	}

	/** A new column of the given width and minimum width, with the root's default insets; not yet added. */
	public Block createColumn(double width, double minimumWidth) {
		return new Column(width, minimumWidth, root.getDefaultColumnInsets());
	}

	public NodeState getNode(GraphNode node) {
		return (NodeState) nodeRows.get(node);
	}

	public void setNode(GraphNode node, NodeState state) {
		nodeRows.put(node, state);
	}

	public Block getEdge(GraphNode edge) {
		return (Block) nodeColumns.get(edge);
	}

	public void setEdge(GraphNode edge, Block info) {
		nodeColumns.put(edge, info);
	}

	/** Every row, nested ones included, parents before their children. */
	public Collection getAllRows() {
		List all = new ArrayList();
		collect(rows, all);
		return all;
	}

	/** Every column, nested ones included, parents before their children. */
	public Collection getAllColumns() {
		List all = new ArrayList();
		collect(columns, all);
		return all;
	}

	private static void collect(List list, List all) {
		for (int i = 0; i < list.size(); i++) {
			TableElement e = (TableElement) list.get(i);
			all.add(e);
			collect(e.children, all);
		}
	}

	public List getColumns() {
		return Collections.unmodifiableList(columns);
	}

	public List getRows() {
		return Collections.unmodifiableList(rows);
	}

	public void setDefaultInsets(Insets2 insets) {
		this.insets = insets;
		changed();
	}

	public Insets2 getDefaultInsets() {
		return insets;
	}

	/**
	 * The largest sums of insets along a path from a top-level element down to a leaf: left and
	 * right for rows, top and bottom for columns.
	 */
	static double[] pathInsets(List list, boolean rows) {
		double a = 0, b = 0;
		for (int i = 0; i < list.size(); i++) {
			TableElement e = (TableElement) list.get(i);
			Insets2 in = e.insets;
			double[] sub = pathInsets(e.children, rows);
			a = Math.max(a, (rows ? in.left : in.top) + sub[0]);
			b = Math.max(b, (rows ? in.right : in.bottom) + sub[1]);
		}
		return new double[]{a, b};
	}

	/** The sum of the widths of the top-level columns, or heights of the rows (or their minimums). */
	static double extent(List list, boolean minimum) {
		double s = 0;
		for (int i = 0; i < list.size(); i++)
			s += ((TableElement) list.get(i)).extent(minimum);
		return s;
	}

	/** The width of the table node: insets, row label strips and columns. */
	double getWidth(boolean minimum) {
		double[] strip = pathInsets(rows, true);
		return insets.left + strip[0] + extent(columns, minimum) + strip[1] + insets.right;
	}

	/** The height of the table node: insets, column label strips and rows. */
	double getHeight(boolean minimum) {
		double[] strip = pathInsets(columns, false);
		return insets.top + strip[0] + extent(rows, minimum) + strip[1] + insets.bottom;
	}

	/** With autoResizeTable on, the root takes the size of its table. */
	void changed() {
		if (root != null && root.isAutoResizeTable()) {
			root.setBounds(root.getX(), root.getY(), getWidth(false), getHeight(false));
		}
	}

	/** The table that holds a row or column, null if it is not in one. */
	static Table tableOf(Object parent) {
		while (parent instanceof TableElement)
			parent = ((TableElement) parent).parent;
		return (Table) parent;
	}
}
