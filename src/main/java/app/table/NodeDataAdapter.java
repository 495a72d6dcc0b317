/*
 * Exposes a node's user data, stored on the GenericNodeRealizer that the node's Document assigns
 * it, as a DataProvider. The int, double and boolean getters hold nothing and always return 0, 0.0
 * or false, and their setters discard the value. get and set walk the same chain: node, then its
 * graph, then that graph's realizer for the node.
 */
package app.table;

import app.lookup.Counter;
import app.lookup.DataProvider;
import app.lookup.GraphNode;

class NodeDataAdapter implements DataProvider
{
	
	public int getInt (Object node)
	{
		return 0;
	}
	
	public double getDouble (Object node)
	{
		return 0.0;
	}
	
	public boolean getBool (Object node)
	{
		return false;
	}
	
	public void setDouble(Object e, double value) { }
		
	public void setInt(Object e, int value) { }

	public void setBool(Object e, boolean value) { }
	
  /**
   * Returns null if the item is not a GraphNode, its graph is not a Document, or its realizer is
   * not a GenericNodeRealizer.
   */
  public Object get(Object item) {
  	if (!(item instanceof GraphNode))
  		return null;
  	Counter g = ((GraphNode)item).getGraph();
  	if (!(g instanceof Document)) {
  		return null;
  	} else {
  		Document gview = (Document)g;
    	Realizer realizer = gview.getRealizer((GraphNode)item);
    	if (realizer instanceof GenericNodeRealizer)
    	{
    		GenericNodeRealizer gnr = (GenericNodeRealizer)realizer;
    		return gnr.getUserData();
    	} else {
    		return null;
    	}
  	}
  }
  
  /**
   * Uses the same lookup as get. If any link in the chain fails, the value is dropped without any
   * sign to the caller that nothing was stored.
   */
  public void set(Object item, Object value)
  {
  	if (!(item instanceof GraphNode))
  		return;
  	Counter g = ((GraphNode)item).getGraph();
  	if (!(g instanceof Document)) {
  		return;
  	} else {
  		Document gview = (Document)g;
    	Realizer realizer = gview.getRealizer((GraphNode)item);
    	if (realizer instanceof GenericNodeRealizer)
    	{
    		GenericNodeRealizer gnr = (GenericNodeRealizer)realizer;
    		gnr.setUserData(value);
    	}
  	}
  }
}
