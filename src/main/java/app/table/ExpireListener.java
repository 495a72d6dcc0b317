package app.table;

import app.geom.Coordinate;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired by a MouseDebouncer's timer: tells the owner once where the pointer rests.
 */
class ExpireListener implements ActionListener {

    private final MouseDebouncer debouncer;

    ExpireListener( final MouseDebouncer debouncer ) {
      this.debouncer = debouncer;
    }

    public void actionPerformed( final ActionEvent e ) {
      final Coordinate p = MouseDebouncer.lastPointOf(debouncer);
      if ( p != null ) {
        MouseDebouncer.setLastPoint(debouncer, null);
        MouseDebouncer.ownerOf(debouncer).pointerRested(p.x, p.y);
      }
    }
}
