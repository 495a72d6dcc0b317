package app.table;

/**
 * A mode of a GraphView: it gets the view's mouse events in world coordinates.
 */
public class ViewMode {

    /**
     * The view this mode is registered with.
     */
    protected GraphView view;

    protected Document getGraph() {
      return view.getGraph();
    }

    /**
     * Lets subclasses drop hits before they are used; keeps all of them by default.
     */
    protected void filterHits( final InputContext hits ) {
    }

    /**
     * Hands the event to the method of its kind.
     */
    void handle( final Mouse2DEvent e ) {
      switch ( e.getId() ) {
        case Mouse2DEvent.MOUSE_PRESSED:
          mousePressed(e.getX(), e.getY());
          break;
        case Mouse2DEvent.MOUSE_RELEASED:
          mouseReleased(e.getX(), e.getY());
          break;
        case Mouse2DEvent.MOUSE_CLICKED:
          mouseClicked(e.getX(), e.getY());
          break;
        case Mouse2DEvent.MOUSE_DRAGGED:
          mouseDragged(e.getX(), e.getY());
          break;
        case Mouse2DEvent.MOUSE_MOVED:
          mouseMoved(e.getX(), e.getY());
          break;
        default:
          break;
      }
    }

    public void mousePressed( final double x, final double y ) {
    }

    public void mouseReleased( final double x, final double y ) {
    }

    public void mouseClicked( final double x, final double y ) {
    }

    public void mouseDragged( final double x, final double y ) {
    }

    public void mouseMoved( final double x, final double y ) {
    }
}
