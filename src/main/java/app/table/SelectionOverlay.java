package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A graph that paints its current edge and node.
 */
class SelectionOverlay extends Document
  implements NodeBounds
{

  /**
   * Paints the current edge and the current node.
   * @param ig the canvas to paint upon
   */
  public void paint(Graphics2D ig)
  {
    // The edge is painted first, so the node is drawn over it.
    getEdgeRealizer(firstEdge()).paint(ig);
    getRealizer(firstNode()).paint(ig);
  }

  /**
   * Implements NodeBounds.
   * @return the bounding box of this graph.
   */
  public Rectangle getBounds()
  {
    return getBoundingBox();
  }

}
