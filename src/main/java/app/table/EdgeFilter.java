package app.table;

import app.lookup.Edge;

/**
 * Decides whether an edge is accepted.
 */
interface EdgeFilter
{
  boolean accepts(Edge edge);
}
