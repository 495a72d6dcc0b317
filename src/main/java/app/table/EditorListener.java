package app.table;

import java.awt.Cursor;

public interface EditorListener extends ViewHelper {

  /**
   * Receives an event of the given view together with a realizer.
   */
  void handleEvent(GraphView view, Mouse2DEvent me, Realizer helper);

  /**
   * Checks whether this helper is hit at the given world coordinates.
   */
  boolean hitTest(double worldX, double worldY);

  /**
   * Returns the Cursor for the given event.
   */
  Cursor getCursorFor(Mouse2DEvent event);
}
