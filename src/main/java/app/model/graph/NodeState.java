package app.model.graph;

import app.geom.Insets2;
import app.table.GraphElement;

import java.awt.geom.Rectangle2D;

/**
 * A node state with a parent, an index, a position, insets and a selection state.
 */
public interface NodeState extends NodeList2 {

	/** The node's parent. */
	public NodeList2 getParent();
	
	/** Assigns a new parent to the specified node */
	public void setParent(NodeList2 parent);

	/** The index of the node */ 
	public int getIndex();

	/** Sets the index of the node */
	public void setIndex(int index);

	/** Restores the default values of this node. */
	public void reset();

	/** The Label of the node. */
	public GraphElement getLabel();

	/** Checks if the node is selected. */
	public boolean isSelected();
	
	/** Toggles selection on or off */
	public void setSelected(boolean selected);

	/** Sets a new minimum height */
	public void setMinimumHeight(double height);
	
	/** The minimum height */
	public double getMinimumHeight();
	
	/** Sets a new height */
	public void setHeight(double height);
	
	/** The height */
	public double getHeight();

	/** Retrieves the bounding rectangle of the node. */
	public Rectangle2D getBox();
	
	/** Sets the insets object for this node. */
	public void setInsets(Insets2 insets);
	
	/** The insets object for this node.  */
	public Insets2 getInsets();
}
