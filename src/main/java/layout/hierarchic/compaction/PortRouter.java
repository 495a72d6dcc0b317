package layout.hierarchic.compaction;

/**
 * Snaps coordinates to the routing grid; with no grid (size 0) ceil and floor keep them.
 */
class PortRouter
{
    private final double gridSize;

    PortRouter(double gridSize)
    {
        this.gridSize = gridSize;
    }

    boolean isGridEnabled()
    {
        return gridSize > 0;
    }

    double gridSize()
    {
        return gridSize;
    }

    /** the nearest grid coordinate at or above d */
    double ceil(double d)
    {
        return isGridEnabled() ? Math.ceil(d / gridSize) * gridSize : d;
    }

    /** the nearest grid coordinate at or below d */
    double floor(double d)
    {
        return isGridEnabled() ? Math.floor(d / gridSize) * gridSize : d;
    }
}
