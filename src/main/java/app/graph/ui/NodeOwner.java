package app.graph.ui;

/**
 * Owner of NodeAttributeMapper and NodeStyleMapper, which keep it but never read it.
 */
class NodeOwner {
}
