package app.model.graph;

import app.geom.Insets2;
import app.table.Document;
import app.lookup.GraphNode;

import java.util.Collection;

/**
 * A facade over the node states and their boxes that the layout code relies on.
 * {@link LayoutAdapter} is the implementation that works on the model itself.
 */
interface LayoutAccess {

	/** The height of the node */
	public double getNodeHeight(Object node);
	
	/** Sets the height of the node */
	public void setNodeHeight(Object node, double height);
	
	/** The minimum height of the node */
	public double getNodeMinimumHeight(Object node);
	
	/** The insets of the node */
	public Insets2 getNodeInsets(Object node);
	
	/** The number of members of the node */
	public int getNodeMemberCount(Object node);
	
	/** The members of the node */
	public Collection getNodeMembers(Object node);

	/** Creates new insets with the given top and bottom values, the others being zero */
	public Insets2 makeInsets(double top, double bottom);

	/** The left inset of insets */
	public double getInsetsLeft(Insets2 insets);

	/** The right inset in insets */
	public double getInsetsRight(Insets2 insets);

	/** The top inset of insets */
	public double getInsetsTop(Insets2 insets);

	/** The bottom inset of insets */
	public double getInsetsBottom(Insets2 insets);

	/**  The minimum y coordinate in the bounds */
	public double getBoundsMinY();

	/** The maximum y coordinate in the bounds */
	public double getBoundsMaxY();

	/** The y coordinate of the specified node in the given graph. */
	public double getLayoutPosition(Document g, GraphNode n);
	
	/** All nodes */
	public Collection getAllNodes();

	/** The insets recorded for the node */
	public Insets2 getNodeBox(Object node);
}
