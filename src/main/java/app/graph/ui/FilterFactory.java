package app.graph.ui;

/**
 * Owner of the filters it hands out (AcceptAllFilter, EdgeEndpointGraphFilter, GraphContainsEdgeFilter). The filters keep it but never read it.
 */
class FilterFactory {
}
