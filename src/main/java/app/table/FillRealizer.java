package app.table;

/**
 * Decides which points hit a node of a GenericNodeRealizer configuration.
 */
public interface FillRealizer {
    boolean hitTest( Realizer realizer, double x, double y );
}
