/*
 * Snap rule that pins the y coordinate to the controller's origin and remembers whether the pin
 * was newly applied.
 */
package app.table;

import java.awt.geom.Point2D;

import app.geom.Coordinate;

class SnapAlignmentRule extends SnapRule {

    boolean snapped;
    private final SnapController controller;

    SnapAlignmentRule(SnapController c, double sensitivity, Paintable presenter) {
        super(sensitivity, presenter);
        controller = c;
    }

    public boolean isSnapAllowed(Coordinate v1, Coordinate v2, byte snapDirections) {
        return snapped && v2.x != controller.getOrigin().x && v2.y == controller.getOrigin().y;
    }

    public byte snapY(Coordinate seaPoint, Point2D.Double mousePt, byte snapDirections) {
        // snapped is true only when bit 2 was clear: directions 0 give snapped true and return 2,
        // while directions 2 give false and return 2.
        snapped = (snapDirections & 2) == 0;
        mousePt.y = controller.getOrigin().y;
        return (byte) (2 | snapDirections);
    }
}
