package app.table;

import app.lookup.GraphNode;

/**
 * Decides whether a node of a graph is accepted.
 */
interface NodeAcceptor
{
  boolean accept(Document graph, GraphNode node);
}
