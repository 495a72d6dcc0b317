package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Base class for tools that react to mouse events.
 */
abstract class MouseTool {
  private final ToolHost host;
  private JComponent component;

  MouseTool(final ToolHost host, final JComponent view) {
    this.host = host;
    this.component = view;
  }

  /**
   * Returns the component this tool works on.
   */
  public JComponent getComponent() {
    return this.component;
  }

  /**
   * Returns the cursor of this tool.
   */
  public abstract Cursor getCursor();

  /**
   * Main entry point for event dispatching.
   * @param event The mouse event that needed to be dispatched to this tool.
   */
  public void dispatchMouseEvent(final MouseEvent event) {
    // The event's own ID is passed as the type, so overrides can switch on it without reading it
    // from the event again.
    handleMouseEvent(event,event.getID());
  }

  /**
   * Event dispatching entry point.
   * Implementations have to override this.
   * @param e The mouse event that needed to be dispatched to this tool.
   * @param eventType The type of the mouse event, e.g., MouseEvent.MOUSE_DRAGGED.
   */
  public abstract void handleMouseEvent(final MouseEvent e, final int eventType);

  /**
   * Passes the given event on to the host of this tool.
   * @param canvas the client of the forwarded event
   * @param event the original event
   * @param x its location x-coordinate
   * @param y its location y-coordinate
   * @param id its ID
   */
  protected void forwardEvent(Component canvas, MouseEvent event, int x, int y, int id) {
    // Arguments are handed on unchanged; x, y and id may differ from the original event's own
    // location and ID.
    host.forwardEvent( canvas, event, x, y, id );
  }

}
