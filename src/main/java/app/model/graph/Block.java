package app.model.graph;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;

/**
 * A column of a table. Columns nest: a column with child columns is as wide as its children
 * plus its left and right insets.
 */
public interface Block extends Group {

	/** The group that holds this block, null once removed. */
	public Group getParent();

	/** Moves this block to the end of parent; null removes it. */
	public void setParent(Group parent);

	/** The index of the block in its parent. */
	public int getIndex();

	public double getMinimumWidth();

	public void setMinimumWidth(double width);

	/** The width, never less than the minimum width. */
	public double getWidth();

	public void setWidth(double width);

	public Insets2 getInsets();

	public void setInsets(Insets2 insets);

	public boolean isSelected();

	public void setSelected(boolean selected);

	/** Removes this block; the last column of a table keeps its place and loses its children. */
	public void collapse();

	/** The bounds of the block in the table node. */
	public Rectangle2D getBox();
}
