package app.table;

import app.lookup.SelectionEvent;

/**
 * Listener that gets notified of selection events.
 */
public interface SelectionListener
{

  /**
   * Called for each selection event.
   *
   * @param e the event to process
   */
  public void notifyChanged( SelectionEvent e );

}
