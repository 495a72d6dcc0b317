package layout.hierarchic.compaction;

import app.lookup.ListCursor;

/**
 * What the layering knows of a node: its layer, its place in the layer, its kind and the
 * edges to nodes of its own layer.
 */
interface NodeInfo
{
    int layer();

    /** the position of the node in its layer */
    int index();

    byte kind();

    /** the number of same-layer edges */
    int edgeCount();

    /** the first cell of the same-layer edges, or null */
    ListCursor edges();
}
