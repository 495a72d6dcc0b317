/*
 * Swing action that, when fired, asks its owner to orient the event's target, passing the vertical
 * flag and mode fixed at construction.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientationAction extends AbstractAction
{
  private final boolean vertical;
  private final byte mode;
  private final DefaultActions owner;


  OrientationAction(
      final DefaultActions owner,
      final String label, final boolean vertical, final byte mode )
  {
    super( label );
    this.owner = owner;
    this.vertical = vertical;
    this.mode = mode;
  }


  public void actionPerformed( final ActionEvent event )
  {
    owner.orient( owner.getTarget( event ), vertical, mode );
  }
}
