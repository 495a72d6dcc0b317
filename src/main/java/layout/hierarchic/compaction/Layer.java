package layout.hierarchic.compaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a layered graph: its nodes from left to right and the edges that run within it
 * or to the next layer. Layers of kind 1 hold no nodes of their own.
 */
class Layer
{
    private final byte kind;
    private final b.c.CompactionNodeList nodes = new b.c.CompactionNodeList();
    private final List edges = new ArrayList();

    Layer(byte kind)
    {
        this.kind = kind;
    }

    byte kind()
    {
        return kind;
    }

    b.c.CompactionNodeList nodes()
    {
        return nodes;
    }

    List edges()
    {
        return edges;
    }

    /** adds the node at the right end */
    void add(b.c.CompactionNode node)
    {
        nodes.add(node);
    }
}
