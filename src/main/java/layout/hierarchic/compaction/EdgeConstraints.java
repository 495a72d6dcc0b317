package layout.hierarchic.compaction;

/**
 * How freely an edge may pick its ports, per kind of route: detour edges use fromSource,
 * same-layer edges sameDirection, all others fromTarget. 0 means its ports are fixed.
 */
final class EdgeConstraints
{
    private final int fromSource;
    private final int sameDirection;
    private final int fromTarget;

    EdgeConstraints(int fromSource, int sameDirection, int fromTarget)
    {
        this.fromSource = fromSource;
        this.sameDirection = sameDirection;
        this.fromTarget = fromTarget;
    }

    int fromSource()
    {
        return fromSource;
    }

    int sameDirection()
    {
        return sameDirection;
    }

    int fromTarget()
    {
        return fromTarget;
    }
}
