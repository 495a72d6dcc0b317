package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node port for its PortConfig.
 */
public interface PortStyle {
    void paint( AnimationKey port, Graphics2D g );
}
