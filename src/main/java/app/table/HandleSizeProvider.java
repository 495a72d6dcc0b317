package app.table;

import app.geom.PlacementKey;

/**
 * Provides the bounds within which an item may be resized.
 */
public interface HandleSizeProvider {
  /**
   * Returns the upper bounds for resizing items.
   * @param source The source item for which resizing is considered.
   * @return The upper bounds for resizing the source item.
   */
  public PlacementKey getUpperBound(Realizer source);
  /**
   * Returns the lower bounds for resizing items.
   * @param source The source item for which resizing is considered.
   * @return The lower bounds for resizing the source item.
   */
  public PlacementKey getLowerBound(Realizer source);
}
