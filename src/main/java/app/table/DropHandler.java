package app.table;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Lets a drop target decide acceptance and supply data for drag-over and drop events.
 */
public abstract interface DropHandler {

    public abstract boolean acceptDragOver(DropTargetDragEvent localContext);
 

    public abstract boolean isDragAcceptable(DropTargetDragEvent localContext);

    
    public abstract boolean isDropAcceptable(DropTargetDropEvent localContext);
 

    public abstract Object getDragData(DropTargetDragEvent localContext);
   

    public abstract Object getDropData(DropTargetDropEvent localContext);
  
}
