package app.table;

/**
 * A listener for graph state changes.
 */
public interface GraphListener {

	/**
	 * Notification that something has been added.
	 *
	 * @param e the graph state change object
	 */
	public void onAdded(GraphEvent e);

	/**
	 * Notification that something has changed.
	 *
	 * @param e the graph state change object
	 */
	public void onChanged(GraphEvent e);

	/**
	 * Notification that something has been removed.
	 *
	 * @param e the graph state change object
	 */
	public void onRemoved(GraphEvent e);
	
	/**
	 * Notification that a refresh is requested.
	 */
	public void onRefresh();
}
