package app.lookup;

/**
 * A node map for the layer compaction.
 */
public interface CompactionNodeMap extends NodeMap {
}
