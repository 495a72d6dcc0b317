package app.graph.ui;

/**
 * Owner of EdgeInGraphFilter, which keeps it but never reads it.
 */
class EdgeFilterOwner {
}
