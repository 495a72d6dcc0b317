package app.table;

import java.awt.Graphics2D;

/**
 * Paints one item of a GraphLayerRenderer pass; n is the item's layer, or -1 in flat painting.
 */
interface ItemPainter {

    void paint( Graphics2D g, int n, Curve curve );

    void paint( Graphics2D g, int n, Realizer realizer );
}
