package app.table;

/**
 * A rule that moves a dragged point, with the distance it works at.
 */
abstract class PointConstraint {

    final double distance;

    PointConstraint( final double distance ) {
      this.distance = distance;
    }
}
