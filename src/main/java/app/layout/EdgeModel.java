package app.layout;

/**
 * The model of edge labels: it turns a place into a model parameter.
 */
public interface EdgeModel {
}
