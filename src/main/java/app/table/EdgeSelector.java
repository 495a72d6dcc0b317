package app.table;

import app.lookup.Edge;
import app.util.DataProviderAdapter;

class EdgeSelector extends DataProviderAdapter
{
	private final EdgeFilter owner;
	
	EdgeSelector(EdgeFilter filter)
	{
		this.owner = filter;
	}
	
	public boolean getBool(Object value)
	{
		// Values that are not edges, including null, are never selected.
		return value instanceof Edge ? this.owner.accepts((Edge)value) : false;
	}
}
