/*
 * Forwards each edge curve and node realizer of a layered pass, together with its layer n, to the
 * GraphLayerRenderer's paintEdgeInLayer and paintNodeInLayer hooks.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Layered painting: hands each item to the renderer's ...InLayer paint hooks.
 */
final class LayerPainter implements ItemPainter {
    private final GraphLayerRenderer renderer;

    LayerPainter( final GraphLayerRenderer renderer, final Object marker ) {
      this.renderer = renderer;
    }

    public void paint( final Graphics2D g, final int n, final Curve curve ) {
      renderer.paintEdgeInLayer(g, n, curve);
    }

    public void paint( final Graphics2D g, final int n, final Realizer realizer ) {
      renderer.paintNodeInLayer(g, n, realizer);
    }
}
