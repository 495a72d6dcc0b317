package app.graph.ui;

/**
 * Owner of EdgeEndpointFilter, HiddenEdgeFilter and the descriptor filters. The filters keep it
 * but never read it.
 */
class FilterOwner {
}
