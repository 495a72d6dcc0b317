package app.table;

final class ViewStateGuard implements Scope
{
	private final Realizer view;
	private final boolean enterFlag;
	/**
	 * Starts as false, so calling exit without a prior enter sets the flag to false.
	 */
	private boolean savedFlag;

	ViewStateGuard(Realizer view)
	{
		this(view, false);
	}

	ViewStateGuard(Realizer view, boolean enterFlag)
	{
		this.view = view;
		this.enterFlag = enterFlag;
	}

	public void enter()
	{
		// Nested use overwrites the saved value, so enter and exit must be paired one at a time.
		savedFlag = view.isFlagSet();
		view.setFlag(enterFlag);
	}

	public void exit()
	{
		view.setFlag(savedFlag);
		// Listeners are notified only after the flag has been restored.
		view.getGraph2D().getEventDispatcher().notifyChange(view.getGraph2D());
	}
}
