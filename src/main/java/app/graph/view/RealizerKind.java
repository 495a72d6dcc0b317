package app.graph.view;

/**
 * The kind part of a GenericNodeRealizer configuration.
 */
public interface RealizerKind {
}
