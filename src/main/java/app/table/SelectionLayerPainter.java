package app.table;

import java.awt.Graphics2D;

/**
 * Layered selection painting: hands each item to the renderer's ...InLayer draw hooks.
 */
final class SelectionLayerPainter implements ItemPainter {
    private final GraphLayerRenderer renderer;

    SelectionLayerPainter( final GraphLayerRenderer renderer, final Object marker ) {
      this.renderer = renderer;
    }

    public void paint( final Graphics2D g, final int n, final Curve curve ) {
      renderer.drawEdgeInLayer(g, n, curve);
    }

    public void paint( final Graphics2D g, final int n, final Realizer realizer ) {
      renderer.drawNodeInLayer(g, n, realizer);
    }
}
