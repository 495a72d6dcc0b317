package app.table;

/**
 * Accepts the nodes that the owner accepts for the given graph.
 */
class GraphFilter implements app.util.Filter {

  private final Document graph;
  private final NodeAcceptor owner;

  GraphFilter(NodeAcceptor owner, Document graph) {
    this.owner = owner;
    this.graph = graph;
  }

  /**
   * Throws ClassCastException for anything other than a GraphNode.
   */
  public boolean accept(Object node) {
    return owner.accept(graph, (app.lookup.GraphNode) node);
  }
}
