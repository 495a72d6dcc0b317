package layout.hierarchic.compaction;

import app.lookup.Edge;
import layout.core.PortConstraint;

/**
 * Routes single edges of the layered graph and keeps their port constraints.
 */
interface EdgeRouter
{
    void route(Edge edge);

    /** forgets the route and the port constraints of the edge */
    void clearEdge(Edge edge);

    void setConstraint(Edge edge, boolean atSource, PortConstraint constraint);
}
