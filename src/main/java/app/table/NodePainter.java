package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node for the configuration of a GenericNodeRealizer.
 */
public interface NodePainter {
    void paint( Realizer realizer, Graphics2D g );
}
