package app.graph.ui;

/**
 * Marks DelegatingFilter's package constructor apart from its private one; never instantiated.
 */
final class AccessTag {
}
