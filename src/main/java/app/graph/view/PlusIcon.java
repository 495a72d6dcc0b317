/*
 * Draws a 16x16 plus sign on a white square with a black outline, and restores the caller's color
 * afterward.
 */
package app.graph.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The small 16x16 pixels "+".
 */
class PlusIcon implements Icon {

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        Color color = g.getColor();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setColor(Color.black);
        // Both strokes run from offset 4 to 12 and cross at 8, the center of the outlined box that
        // spans offsets 1 to 15.
        g.drawLine(x + 8, y + 4, x + 8, y + 12);
        g.drawLine(x + 4, y + 8, x + 12, y + 8);
        g.drawRect(x + 1, y + 1, 14, 14);
        g.setColor(color);
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
