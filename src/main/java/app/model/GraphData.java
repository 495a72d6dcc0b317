package app.model;

/**
 * The model of a label: what the label is bound to and where it goes.
 */
public interface GraphData {
}
