package app.layout;

/**
 * The layout of a node label: its model and the model parameter that places it.
 */
public interface NodeLabel {

    GraphData getModel();

    /**
     * The size of the label.
     */
    app.geom.PlacementKey getSize();

    /**
     * The model parameter.
     */
    Object getOffset();
}
