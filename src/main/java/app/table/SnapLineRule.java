/*
 * Builds the paintable marker for a snap line from the mouse offset to the tool origin, mapped
 * through two measure sets.
 */
package app.table;

import java.awt.geom.Rectangle2D;

import app.geom.Coordinate;

class SnapLineRule extends SnapLine {

    private final FixedSnapLine fixedSnapLine;
    private final SnapLineMeasures measures;

    SnapLineRule(SnapLineMeasures snapLineHelper, double sensitivity, Paintable presenter, boolean draggable, double maxTtl, Object producer, FixedSnapLine consumer) {
        super(sensitivity, presenter, draggable, maxTtl, producer);

        measures = snapLineHelper;
        fixedSnapLine = consumer;
    }

    public Paintable snapBounds(BaseTool tool, Coordinate mousePt) {
        final double deltaX = mousePt.x - tool.getOrigin().x;
        final double deltaY = mousePt.y - tool.getOrigin().y;

        // Both measures map the same y offset, and taking min and max lets either one be the top:
        // values 30 and 10 give y 10 and height 20.
        final double tmin = Math.min(SnapLineMeasures.primary(measures).mapY(deltaY), SnapLineMeasures.secondary(measures).mapY(deltaY));
        final double tmax = Math.max(SnapLineMeasures.primary(measures).mapY(deltaY), SnapLineMeasures.secondary(measures).mapY(deltaY));
        final double rect_x = SnapLineMeasures.primary(measures).mapX(deltaX);
        final double rect_y = tmin;
        final double rect_width = 0;
        final double rect_height = tmax - tmin;

        // Width zero makes the rectangle a vertical segment at the primary-mapped x; fixedSnapLine
        // must be a LineSnapper or the cast throws ClassCastException.
        return ((LineSnapper) fixedSnapLine).createPaintable(new Rectangle2D.Double(rect_x, rect_y, rect_width, rect_height));
    }
}
