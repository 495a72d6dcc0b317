package layout.hierarchic.compaction;

import app.lookup.Edge;
import layout.core.LayoutGraph;
import layout.geom.PlacementKey;

/**
 * Tells the room the ports of an edge need. Both forms fill heights with the room above [0]
 * and below [1]; the second also gives the lead before the first bend at the given side.
 */
interface PortPlacer
{
    void place(LayoutGraph graph, Edge edge, byte mode, double[] heights, boolean sameLayer, boolean leftToRight, LayerInfo layerInfo);

    PlacementKey place(LayoutGraph graph, Edge edge, byte mode, double[] heights, boolean sameLayer, boolean leftToRight, byte side, LayerInfo layerInfo);
}
