package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node as its realizer does by itself: the box and labels, and over them the marks of
 * its state.
 */
public class DefaultNodePainter implements NodePainter {

    public void paint( final Realizer realizer, final Graphics2D g ) {
      if ( realizer.getFillColor() != null ) {
        g.setColor(realizer.getFillColor());
        g.fill(realizer.getBounds());
      }
      realizer.paintBorder(g);
      realizer.paintLabels(g);
    }

    public void paintOverlay( final Realizer realizer, final Graphics2D g ) {
      realizer.paintStateLayer(g, realizer.getState());
    }
}
