package app.table;

/**
 * A rule of a snapping drag, with its sensitivity and the figure that presents it.
 */
abstract class SnapRule {

    final double sensitivity;
    final Paintable presenter;

    SnapRule( final double sensitivity, final Paintable presenter ) {
      this.sensitivity = sensitivity;
      this.presenter = presenter;
    }
}
