package app.layout;

/**
 * The model of node labels: it turns a place into a model parameter.
 */
public interface GraphData {
}
