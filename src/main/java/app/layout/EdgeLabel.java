package app.layout;

/**
 * The layout of an edge label: its model and the model parameter that places it.
 */
public interface EdgeLabel {

    EdgeModel getModel();

    /**
     * The size of the label.
     */
    app.geom.PlacementKey getSize();

    /**
     * The model parameter.
     */
    Object getOffset();

    default EdgeModel getPlacer() {
      return getModel();
    }
}
