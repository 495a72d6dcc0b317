package layout.hierarchic.compaction;

import app.lookup.Insert;
import app.lookup.ListCursor;
import layout.core.NodeSpec;

/**
 * The node info the layering keeps per node. offsetX and offsetY are where the node's box was
 * when its edge paths were taken.
 */
class NodeData implements InfoNode
{
    int layer;
    int index;
    byte kind;
    final Insert sameLayerEdges = new Insert();
    final NodeSpec spec = new NodeSpec();
    double offsetX;
    double offsetY;

    public int layer()
    {
        return layer;
    }

    public int index()
    {
        return index;
    }

    public byte kind()
    {
        return kind;
    }

    public int edgeCount()
    {
        return sameLayerEdges.size();
    }

    public ListCursor edges()
    {
        return sameLayerEdges.head();
    }

    public NodeSpec spec()
    {
        return spec;
    }
}
