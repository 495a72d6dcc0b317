package app.table;

import java.awt.geom.PathIterator;

/**
 * Takes the paths that curves export.
 */
public interface PathSink {
    void appendPath( PathIterator path );
}
