package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node for the configuration of a GenericNodeRealizer.
 */
public interface NodePainter {
    void paint( Realizer realizer, Graphics2D g );

    /**
     * What lies under the node (nothing unless a painter draws it).
     */
    default void paintBelow( final Realizer realizer, final Graphics2D g ) {
    }

    /**
     * What lies over the node (nothing unless a painter draws it).
     */
    default void paintOverlay( final Realizer realizer, final Graphics2D g ) {
    }
}
