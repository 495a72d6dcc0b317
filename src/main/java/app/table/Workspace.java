package app.table;

import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.EdgeLayout;
import app.layout.EdgeModel;
import app.layout.GraphData;
import app.layout.NodeBounds;

/**
 * The label model of labels in transit: the parameter is an ArcInterpolator and the label sits at
 * its current placement, whatever the node or edge.
 */
final class Workspace implements GraphData, EdgeModel {

  /**
   * The model keeps nothing of its own: one instance serves all labels, and the argument (null
   * from the layout animation) is not kept.
   */
  Workspace(final Object unused) {
  }

  public Object initialize(final Placement place, final NodeBounds node) {
    return new ArcInterpolator(place, place);
  }

  public Object initialize(final Placement place, final EdgeLayout edge, final NodeBounds source, final NodeBounds target) {
    return new ArcInterpolator(place, place);
  }

  public Placement place(final PlacementKey size, final NodeBounds node, final Object param) {
    return new Placement(((ArcInterpolator) param).current);
  }

  public Placement place(final PlacementKey size, final EdgeLayout edge, final NodeBounds source, final NodeBounds target, final Object param) {
    return new Placement(((ArcInterpolator) param).current);
  }
}
