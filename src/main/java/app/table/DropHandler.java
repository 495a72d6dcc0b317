/*
 * Contract for drag-and-drop handling: separate checks and data extraction for drag-over events
 * and for drop events.
 */
package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public abstract interface DropHandler {

    public abstract boolean acceptDragOver(DropTargetDragEvent event);
 

    public abstract boolean isDragAcceptable(DropTargetDragEvent event);

    
    public abstract boolean isDropAcceptable(DropTargetDropEvent event);
 

    public abstract Object getDragData(DropTargetDragEvent event);
   

    public abstract Object getDropData(DropTargetDropEvent event);
  
}
