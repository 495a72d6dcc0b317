/*
 * Paints selected items by sending each edge to the renderer's drawEdge and each node to drawNode,
 * ignoring the layer index n.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Flat selection painting: the renderer's draw hooks, the layer ignored.
 */
final class SelectionFlatPainter implements ItemPainter {
    private final GraphLayerRenderer renderer;

    SelectionFlatPainter( final GraphLayerRenderer renderer, final Object marker ) {
      this.renderer = renderer;
    }

    public void paint( final Graphics2D g, final int n, final Curve curve ) {
      renderer.drawEdge(g, curve);
    }

    public void paint( final Graphics2D g, final int n, final Realizer realizer ) {
      renderer.drawNode(g, realizer);
    }
}
