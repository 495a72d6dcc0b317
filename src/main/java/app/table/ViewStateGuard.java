/*
 * Scope that switches a realizer's flag for its duration. enter saves the current flag and sets
 * the chosen one, false by default. exit restores the saved flag and notifies the graph's event
 * dispatcher of a change, so exit must follow enter.
 */
package app.table;

final class ViewStateGuard implements Scope
{
	private final Realizer realizer;
	private final boolean enterFlag;
	private boolean savedFlag;

	ViewStateGuard(Realizer realizer)
	{
		this(realizer, false);
	}

	ViewStateGuard(Realizer realizer, boolean enterFlag)
	{
		this.realizer = realizer;
		this.enterFlag = enterFlag;
	}

	public void enter()
	{
		savedFlag = realizer.isFlagSet();
		realizer.setFlag(enterFlag);
	}

	public void exit()
	{
		realizer.setFlag(savedFlag);
		realizer.getGraph2D().getEventDispatcher().notifyChange(realizer.getGraph2D());
	}
}
