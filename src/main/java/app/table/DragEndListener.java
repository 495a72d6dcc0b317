package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Clears the dragged curve of its owner when the drag of that curve ends.
 */
class DragEndListener extends DragSourceAdapter {
  private final Curve curve;
  private final DragSourceHelper owner;

  DragEndListener(final DragSourceHelper owner, final Curve curve) {
    this.owner = owner;
    this.curve = curve;
  }

  public void dragDropEnd(final DragSourceDropEvent e) {
    // Clears only when the ended drag is still this curve's, so a different dragged curve is left
    // in place.
    if (DragSourceHelper.getDraggedCurve(owner) == curve) {
      DragSourceHelper.setDraggedCurve(owner, null);
    }
  }
}
