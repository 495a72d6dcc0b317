package app.graph.ui;

/**
 * Owner of DelegatingFilter, which keeps it but never reads it.
 */
class DelegateHost {
}
