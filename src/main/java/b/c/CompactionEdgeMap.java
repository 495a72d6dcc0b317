package b.c;

import app.lookup.EdgeMap;

/**
 * An edge map for the layer compaction.
 */
public interface CompactionEdgeMap extends EdgeMap {
}
