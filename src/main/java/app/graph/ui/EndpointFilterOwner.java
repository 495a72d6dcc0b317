package app.graph.ui;

/**
 * Owner of SelectedEndpointFilter, which keeps it but never reads it.
 */
class EndpointFilterOwner {
}
