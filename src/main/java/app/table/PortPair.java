/*
 * Exposes a view component's two IteratorSource handles, one for the source and one for the
 * target.
 */
package app.table;

public interface PortPair extends ViewComponent
{
	IteratorSource getSourceHandle();
	IteratorSource getTargetHandle();
}
