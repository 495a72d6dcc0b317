package app.table;

/**
 * A snap rule shown as a line while the drag goes on.
 */
abstract class SnapLine extends SnapRule {

    final boolean draggable;
    final double maxTtl;
    final Object producer;

    SnapLine( final double sensitivity, final Paintable presenter, final boolean draggable, final double maxTtl, final Object producer ) {
      super(sensitivity, presenter);
      this.draggable = draggable;
      this.maxTtl = maxTtl;
      this.producer = producer;
    }
}
