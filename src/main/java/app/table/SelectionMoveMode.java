package app.table;

/**
 * A view mode that moves the selected nodes and bends while the mouse is dragged.
 */
public class SelectionMoveMode extends ViewMode {

    private double startX;
    private double startY;
    private double lastX;
    private double lastY;
    private boolean pressed;
    private boolean moved;

    public SelectionMoveMode() {
    }

    public SelectionMoveMode( final GraphView view ) {
      this.view = view;
    }

    public void mousePressed( final double x, final double y ) {
      startX = lastX = x;
      startY = lastY = y;
      pressed = true;
      moved = false;
    }

    public void mouseDragged( final double x, final double y ) {
      if ( !pressed ) {
        return;
      }
      final double dx = x - lastX;
      final double dy = y - lastY;
      lastX = x;
      lastY = y;
      moved = true;
      selectionMoving(dx, dy, x, y);
    }

    public void mouseReleased( final double x, final double y ) {
      if ( pressed && moved ) {
        selectionMoved(startX, startY, x, y);
      }
      pressed = false;
    }

    /**
     * Called on each step of a drag: moves the selection by the step and updates the view.
     */
    protected void selectionMoving( final double dx, final double dy, final double x, final double y ) {
      final Document graph = getGraph();
      graph.moveNodes(graph.getSelectedNodes(), dx, dy);
      graph.moveBends(graph.getSelectedBends(), dx, dy);
      view.updateView();
    }

    /**
     * Called once a drag that moved the selection ends, with its start and end point.
     */
    protected void selectionMoved( final double startX, final double startY, final double endX, final double endY ) {
      view.updateView();
    }
}
