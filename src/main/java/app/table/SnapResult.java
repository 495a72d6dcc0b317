package app.table;

import app.geom.Coordinate;

/**
 * One candidate of a snapping step: a weight (higher wins, 0 for none), the thing snapped to, the
 * axis (horizontal sets x) and the coordinate that axis takes.
 */
public class SnapResult {

    /**
     * No snap; its weight is 0.
     */
    public static final SnapResult NONE = new SnapResult(0, null, false, 0);

    final double weight;
    final Object target;
    final boolean horizontal;
    final double coord;

    private SnapResult( final double weight, final Object target, final boolean horizontal, final double coord ) {
      this.weight = weight;
      this.target = target;
      this.horizontal = horizontal;
      this.coord = coord;
    }

    public static SnapResult create( final double weight, final Object target, final boolean horizontal, final double coord ) {
      return new SnapResult(weight, target, horizontal, coord);
    }

    /**
     * The weight of this candidate.
     */
    public double getWeight() {
      return weight;
    }
}
