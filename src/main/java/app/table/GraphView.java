package app.table;

/**
 * A view showing a Document.
 */
public class GraphView {

    private boolean snapping;
    private double gridSpacing = 10;

    /**
     * Whether points moved in this view snap to its grid.
     */
    public boolean isSnapping() {
      return snapping;
    }

    public void setSnapping( final boolean snapping ) {
      this.snapping = snapping;
    }

    public double getGridSpacing() {
      return gridSpacing;
    }

    public void setGridSpacing( final double gridSpacing ) {
      this.gridSpacing = gridSpacing;
    }
}
