package app.table;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * Takes the mouse events that a MouseTool passes on, at the given place and with the given id.
 */
interface ToolHost {

    void forwardEvent( Component canvas, MouseEvent event, int x, int y, int id );
}
