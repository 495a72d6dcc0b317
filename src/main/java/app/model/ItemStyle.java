package app.model;

import app.geom.PlacementKey;

/**
 * The size constraints of a node.
 */
public interface ItemStyle {

  /** The smallest size the node may take. */
  PlacementKey getMinimumSize();

  /** The largest size the node may take. */
  PlacementKey getMax();
}
