package layout.hierarchic.compaction;

import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Gives the layering info of nodes and edges.
 */
interface LayerInfo
{
    NodeInfo nodeInfo(GraphNode node);

    EdgeInfo edgeInfo(Edge edge);
}
