/*
 * Paints items without layer grouping: the layer argument is ignored and each edge curve or node
 * realizer goes straight to the renderer's paintEdgeItem or paintNode.
 */
package app.table;

import java.awt.Graphics2D;

final class FlatPainter implements ItemPainter
{
    private final GraphLayerRenderer layerRenderer;
    
    FlatPainter(final GraphLayerRenderer layerRenderer) {
        this.layerRenderer = layerRenderer;
    }
    
    @Override
    public void paint(final Graphics2D graphics2D, final int layer, final Curve curve) {
        this.layerRenderer.paintEdgeItem(graphics2D, curve);
    }
    
    @Override
    public void paint(final Graphics2D graphics2D, final int layer, final Realizer realizer) {
        this.layerRenderer.paintNode(graphics2D, realizer);
    }
}
