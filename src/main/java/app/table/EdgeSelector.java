/*
 * Exposes an EdgeFilter as a boolean data provider: getBool returns the filter's verdict for Edge
 * values and false for anything else, including null.
 */
package app.table;

import app.lookup.Edge;
import app.util.DataProviderAdapter;

class EdgeSelector extends DataProviderAdapter
{
	private final EdgeFilter filter;
	
	EdgeSelector(EdgeFilter filter)
	{
		this.filter = filter;
	}
	
	public boolean getBool(Object value)
	{
		return value instanceof Edge ? this.filter.accepts((Edge)value) : false;
	}
}
