package layout.hierarchic.compaction;

/**
 * The routing settings of one edge: gaps at its ends, line thickness, the distance of its
 * first bend, the room it keeps to other edges and its port freedom.
 */
final class EdgeDescriptor
{
    private final double sourceGap;
    private final double targetGap;
    private final double thickness;
    private final double bendOffset;
    private final double clearance;
    private final EdgeConstraints constraints;

    EdgeDescriptor(double sourceGap, double targetGap, double thickness, double bendOffset, double clearance, EdgeConstraints constraints)
    {
        this.sourceGap = sourceGap;
        this.targetGap = targetGap;
        this.thickness = thickness;
        this.bendOffset = bendOffset;
        this.clearance = clearance;
        this.constraints = constraints;
    }

    double sourceGap()
    {
        return sourceGap;
    }

    double targetGap()
    {
        return targetGap;
    }

    double thickness()
    {
        return thickness;
    }

    double bendOffset()
    {
        return bendOffset;
    }

    double clearance()
    {
        return clearance;
    }

    EdgeConstraints constraints()
    {
        return constraints;
    }
}
