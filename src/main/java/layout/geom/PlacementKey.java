package layout.geom;

/**
 * A pair of distances for laying out edges beside a node: the lead (how far a port or bend keeps
 * from the node) and the spacing between neighbouring edges. Not a size: see app.geom.PlacementKey.
 */
public final class PlacementKey
{
    public final double lead;
    public final double spacing;

    public PlacementKey(double lead, double spacing)
    {
        this.lead = lead;
        this.spacing = spacing;
    }
}
