package app.graphml.writer;

/**
 * The style a StyleFactory creates for a graph, or for its edges, nodes and labels.
 */
public interface EdgeStyle {
}
