package app.model.graph;

import app.geom.Insets2;
import app.table.GraphElement;
import app.table.Realizer;

import java.util.HashMap;
import java.util.Map;


/**
 * The realizer of a table node: a node divided into rows and columns. It starts with one column
 * and one row of the default sizes.
 */
public class Root extends Realizer {
	/** Flow flag; never set. */
	static boolean flowFlag;

	private double defaultMinimumColumnWidth = 30;
	private double defaultColumnWidth = 100;
	private double defaultMinimumRowHeight = 30;
	private double defaultRowHeight = 80;
	private Insets2 defaultColumnInsets = new Insets2(0, 0, 0, 0);
	private Insets2 defaultRowInsets = new Insets2(0, 0, 0, 0);
	private boolean autoResizeTable = true;
	private final Table table = new Table(this);
	private static final NodeAutoSizer autoSizer = new NodeAutoSizer();

	public Root() {
		table.createColumn(defaultColumnWidth, defaultMinimumColumnWidth).setParent(table);
		table.createRow(defaultRowHeight, defaultMinimumRowHeight).setParent(table);
	}

	/**
	 * A copy of r. A Root hands on its defaults and its rows and columns, and the copied labels
	 * are bound to the copied rows and columns.
	 */
	public Root(Root r) {
		super(r);
		defaultMinimumColumnWidth = r.defaultMinimumColumnWidth;
		defaultColumnWidth = r.defaultColumnWidth;
		defaultMinimumRowHeight = r.defaultMinimumRowHeight;
		defaultRowHeight = r.defaultRowHeight;
		defaultColumnInsets = r.defaultColumnInsets;
		defaultRowInsets = r.defaultRowInsets;
		autoResizeTable = r.autoResizeTable;
		table.setDefaultInsets(r.table.getDefaultInsets());
		Map copies = new HashMap();
		for (int i = 0; i < r.table.columns.size(); i++)
			((Column) r.table.columns.get(i)).copy(table, copies);
		for (int i = 0; i < r.table.rows.size(); i++)
			((Row) r.table.rows.get(i)).copy(table, copies);
		for (int i = 0; i < anchorCount(); i++) {
			GraphElement label = anchorAt(i);
			if (copies.containsKey(label.getOffset()))
				label.setModel(label.getModel(), copies.get(label.getOffset()));
		}
	}

	/** A new Root copying r; any other realizer gives a fresh one-cell table. */
	public Realizer wrap(Realizer r) {
		return r instanceof Root ? new Root((Root) r) : new Root();
	}

	public GraphStore getTable() {
		return table;
	}

	/**
	 * The sizer that gives table nodes the minimum size and insets of their rows and columns.
	 */
	public static app.graph.view.NodeGeometry getAutoSizer() {
		return autoSizer;
	}

	public GraphStore getStore() {
		return getTable();
	}

	public double getDefaultMinimumColumnWidth() {
		return defaultMinimumColumnWidth;
	}

	public void setDefaultMinimumColumnWidth(double width) {
		defaultMinimumColumnWidth = width;
	}

	public double getDefaultColumnWidth() {
		return defaultColumnWidth;
	}

	public void setDefaultColumnWidth(double width) {
		defaultColumnWidth = width;
	}

	public double getDefaultMinimumRowHeight() {
		return defaultMinimumRowHeight;
	}

	public void setDefaultMinimumRowHeight(double height) {
		defaultMinimumRowHeight = height;
	}

	public double getDefaultRowHeight() {
		return defaultRowHeight;
	}

	public void setDefaultRowHeight(double height) {
		defaultRowHeight = height;
	}

	/** The insets new columns get; may be null. */
	public Insets2 getDefaultColumnInsets() {
		return defaultColumnInsets;
	}

	public void setDefaultColumnInsets(Insets2 insets) {
		defaultColumnInsets = insets;
	}

	/** The insets new rows get; may be null. */
	public Insets2 getDefaultRowInsets() {
		return defaultRowInsets;
	}

	public void setDefaultRowInsets(Insets2 insets) {
		defaultRowInsets = insets;
	}

	/** Whether the node takes the size of its table whenever a row or column changes. */
	public boolean isAutoResizeTable() {
		return autoResizeTable;
	}

	public void setAutoResizeTable(boolean autoResize) {
		autoResizeTable = autoResize;
		table.changed();
	}

	/** Adds to metrics the left and right insets that the rows' label strips need. */
	static void addRowInsets(Root root, InsetAccumulator metrics) {
		double[] strip = Table.pathInsets(root.table.rows, true);
		metrics.left += strip[0];
		metrics.right += strip[1];
	}

	/** Adds to metrics the top and bottom insets that the columns' label strips need. */
	static void addColumnInsets(Root root, InsetAccumulator metrics) {
		double[] strip = Table.pathInsets(root.table.columns, false);
		metrics.top += strip[0];
		metrics.bottom += strip[1];
	}
}
