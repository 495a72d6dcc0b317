package app.graph.ui;

/**
 * Owner of AcceptAllFilter, EdgeEndpointGraphFilter and GraphContainsEdgeFilter, which keep it
 * but never read it.
 */
class FilterFactory {
}
