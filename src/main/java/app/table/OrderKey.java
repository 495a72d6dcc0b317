/*
 * Sort key for nodes. Keys order by ordinal first; on equal ordinals a descending key sorts after
 * an ascending one, and keys equal in both compare as 0.
 */
package app.table;

import app.lookup.GraphNode;
import app.util.ListSorter;

class OrderKey implements Comparable
{
	final double ordinal, secondary, tertiary;
	final GraphNode element;
	final boolean descending;
	
	public OrderKey(double ordinal, GraphNode element, boolean descending, double secondary, double tertiary)
	{
		this.ordinal = ordinal;
		this.element = element;
		this.descending = descending;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}
	
	public int compareTo(Object o)
	{
		OrderKey ok = (OrderKey)o;
		int d = ListSorter.compare(ordinal, ok.ordinal);
		if (d != 0) {
			return d;
		}
		
		if (descending != ok.descending) {
			return descending ? 1 : -1;
		}
		
		return 0;
	}
}
