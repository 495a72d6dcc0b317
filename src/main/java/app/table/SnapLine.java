package app.table;

import app.geom.Coordinate;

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

    /**
     * The figure of the line for the tool's drag at the given point.
     */
    public Paintable snapBounds( final BaseTool tool, final Coordinate mousePt ) {
      return presenter;
    }
}
