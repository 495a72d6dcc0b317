package app.table;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Drag and drop for a view: drops on it go to a DropHandler, and curves dragged out of the
 * view are remembered until their drag ends.
 */
public class DragSourceHelper extends DropTargetAdapter {

    private final DropHandler handler;
    private Curve draggedCurve;

    public DragSourceHelper( final DropHandler handler ) {
      this.handler = handler;
    }

    /**
     * Makes the component a drop target whose drops the handler decides and takes.
     */
    public void install( final Component c ) {
      new CustomDropTarget(c, this);
    }

    public void dragOver( final DropTargetDragEvent e ) {
      if ( handler.isDragAcceptable(e) && handler.acceptDragOver(e) ) {
        e.acceptDrag(e.getDropAction());
      } else {
        e.rejectDrag();
      }
    }

    /**
     * Hands an acceptable drop to the handler; the drop succeeds when the handler gives data.
     */
    public void drop( final DropTargetDropEvent e ) {
      if ( !handler.isDropAcceptable(e) ) {
        e.rejectDrop();
        return;
      }
      e.acceptDrop(e.getDropAction());
      e.dropComplete(handler.getDropData(e) != null);
    }

    /**
     * Starts dragging the curve with the given data.
     */
    public void startDrag( final DragGestureEvent e, final Curve curve, final Transferable data ) {
      draggedCurve = curve;
      e.startDrag(null, data, new DragEndListener(this, curve));
    }

    static Curve getDraggedCurve( final DragSourceHelper helper ) {
      return helper.draggedCurve;
    }

    static void setDraggedCurve( final DragSourceHelper helper, final Curve curve ) {
      helper.draggedCurve = curve;
    }
}
