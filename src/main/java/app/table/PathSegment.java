package app.table;

import java.awt.geom.GeneralPath;

/**
 * One segment of a path; its kind follows java.awt.geom.PathIterator.
 */
abstract class PathSegment {

    public abstract int getKind();

    public abstract void appendTo( GeneralPath path );

    /**
     * Writes the coordinates into the array and gives the kind.
     */
    public abstract int readCoords( double[] coords );

    public abstract int readFloatCoords( float[] coords );
}
