package layout.hierarchic.compaction;

import app.lookup.Edge;

/**
 * Tells the edges whose ports must stay as they are.
 */
interface EdgeFilter
{
    boolean accepts(Edge edge);
}
