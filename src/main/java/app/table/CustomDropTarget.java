package app.table;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 * Subtype of DropTarget that adds nothing to it.
 */
final class CustomDropTarget extends DropTarget {
  
  /**
   * Creates a CustomDropTarget with the given drop target listener.
   */
  public CustomDropTarget(Component c, DropTargetListener listener) throws HeadlessException {
    // Passes straight to DropTarget, which throws HeadlessException in a headless environment.
    super(c, listener);
  }
}
