package app.model.graph;

import app.geom.Insets2;
import app.lookup.GraphNode;

import java.util.Collection;

/**
 * Holds the node states and blocks of a root graph and the default insets.
 */
public interface GraphStore extends NodeList2, Group {

	/** The root graph of this store. */
	public Root getRootGraph();
	
	/** Creates a new row of the given height and minimum height. */
	public NodeState createRow(double height, double minimumHeight);
	
	/** @return the model's info associated with node. */
	public NodeState getNode(GraphNode node);
	
	/** Assigns node the model's info. */
	public void setNode(GraphNode node, NodeState state);

	/** The rows of this store, nested ones included. */
	public Collection getAllRows();

	/** Creates a new column of the given width and minimum width. */
	public Block createColumn(double width, double minimumWidth);
	
	/** The model's info associated with edge. */
	public Block getEdge(GraphNode edge);
	
	/** Associates edge with info. */
	public void setEdge(GraphNode edge, Block info);

	/** The columns of this store, nested ones included. */
	public Collection getAllColumns();
	
	/** Sets the default insets. */
	public void setDefaultInsets(Insets2 insets);
	
	/** The default insets. */ 
	public Insets2 getDefaultInsets();
}
