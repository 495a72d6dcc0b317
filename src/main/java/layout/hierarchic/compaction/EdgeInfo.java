package layout.hierarchic.compaction;

import app.lookup.Edge;
import layout.core.PortConstraint;

/**
 * What the layering knows of an edge: its route kind (4 polyline), its port constraints, the
 * edge it stands for (sibling), whether it runs above its layer (flipped) and whether it was
 * reversed (inverted).
 */
class EdgeInfo
{
    int route;
    PortConstraint sourceConstraint;
    PortConstraint targetConstraint;
    Edge sibling;
    boolean flipped;
    boolean inverted;
    EdgeDescriptor descriptor;

    int route()
    {
        return route;
    }

    PortConstraint sourceConstraint()
    {
        return sourceConstraint;
    }

    PortConstraint targetConstraint()
    {
        return targetConstraint;
    }

    /** the edge this one stands for, or null */
    Edge sibling()
    {
        return sibling;
    }

    boolean isFlipped()
    {
        return flipped;
    }

    void setFlipped(boolean flipped)
    {
        this.flipped = flipped;
    }

    boolean isInverted()
    {
        return inverted;
    }

    /** the settings, or null */
    EdgeDescriptor descriptor()
    {
        return descriptor;
    }
}
