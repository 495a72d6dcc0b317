package app.table;

import java.awt.Component;

/**
 * A handle that acts on a node for the mouse events of a view.
 */
public abstract class NodeAction implements HitHandle {

    private Object view;

    public abstract boolean canPerform( Mouse2DEvent e );

    public abstract void performAction( Mouse2DEvent e );

    /**
     * Performs the action for the event when it can; the view is the event's source.
     */
    public boolean handle( final Mouse2DEvent e ) {
      if ( !canPerform(e) ) {
        return false;
      }
      view = e.getSource();
      performAction(e);
      return true;
    }

    /**
     * Repaints the view of the event being handled.
     */
    protected void refreshView() {
      if ( view instanceof Component ) {
        ( (Component) view ).repaint();
      }
    }
}
