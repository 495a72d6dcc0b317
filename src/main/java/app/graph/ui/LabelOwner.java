package app.graph.ui;

/**
 * Owner of GenderLabelMapper, which keeps it but never reads it.
 */
class LabelOwner {
}
