package app.graphml.writer;

/**
 * Resolves the paths that name the ends of an edge in a nested graph.
 */
public interface PathResolver {
}
