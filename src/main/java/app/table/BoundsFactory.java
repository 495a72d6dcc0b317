package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Provides nodebounds for a rectangle.
 */
interface BoundsFactory
{

  /**
   * Provides the corresponding nodebounds for the given rectangle.
   * @param rect the rectangle.
   * @return the nodebounds for the given rectangle.
   */
  NodeBounds boundsFor(final Rectangle2D rect);
	
}
