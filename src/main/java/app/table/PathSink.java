package app.table;

import java.awt.geom.PathIterator;

/**
 * Takes the paths that curves export.
 */
public interface PathSink {
    void appendPath( PathIterator path );

    /**
     * Drops what was taken so far.
     */
    void reset();

    /**
     * The area of interest: paths outside it may be dropped.
     */
    void setRegion( double minX, double minY, double maxX, double maxY );

    /**
     * How much the sink takes: 0 when it takes nothing, as for an empty region.
     */
    int size();
}
