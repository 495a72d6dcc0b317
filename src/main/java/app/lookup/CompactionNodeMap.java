package app.lookup;

/**
 * A node map for the layer compaction.
 */
public interface CompactionNodeMap extends NodeMap {

    default void a( final Object node, final Object value ) {
      set(node, value);
    }

    default void a( final Object node, final int value ) {
      setInt(node, value);
    }
}
