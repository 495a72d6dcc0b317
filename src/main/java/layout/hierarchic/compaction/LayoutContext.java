package layout.hierarchic.compaction;

import java.util.ArrayList;

/**
 * The layers of a layered graph, from top to bottom.
 */
class LayoutContext
{
    protected final ArrayList layers = new ArrayList();

    int layerCount()
    {
        return layers.size();
    }

    Layer layer(int i)
    {
        return (Layer) layers.get(i);
    }
}
