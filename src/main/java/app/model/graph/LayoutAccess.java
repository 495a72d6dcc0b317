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

	/** The x coordinate of the node's position */
	public double getNodeX(Object node);
	
	/** Sets the x coordinate of the node's position */
	public void setNodeX(Object node, double x);
	
	/** The y coordinate of the node's position */
	public double getNodeY(Object node);
	
	/** The insets of the node */
	public Insets2 getNodeInsets(Object node);
	
	/** The number of members of the node */
	public int getNodeEdgeCount(Object node);
	
	/** The members of the node */
	public Collection getNodeEdges(Object node);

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
