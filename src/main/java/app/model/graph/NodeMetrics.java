/*
 * Per-node accessors for a flag, x, y and width keyed by object, plus indexed access to the items
 * through getItem and size.
 */
package app.model.graph;

interface NodeMetrics {
	public abstract void setFlag(Object node, boolean flag);
	public abstract double getX(Object key);
	public abstract void setX(Object key, double value);
	public abstract double getY(Object key);
	public abstract void setY(Object key, double value);
	public abstract double getWidth(Object key);
	public abstract void setWidth(Object key, double value);
	public abstract Object getItem(int i);
	public abstract int size();
}
