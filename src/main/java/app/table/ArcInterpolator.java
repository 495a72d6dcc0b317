/*
 * Interpolates between two placements, moving the position in a straight line and the angle along
 * the shortest turn. The constructor fixes the signed turn once. Each interpolate call then
 * overwrites the shared current placement: it snaps to the end placement once endWeight reaches 1
 * and to the start placement when endWeight is 0 or less.
 */
package app.table;

import app.geom.Placement;

final class ArcInterpolator {
    final Placement current;
    private final Placement start;
    private final Placement end;
    private final double startAngle;
    private final double angleDelta;

    ArcInterpolator(Placement start, Placement end) {
        this.start = start;
        startAngle = this.start.getAngle();
        this.end = end;
        double delta = this.end.getAngle() - startAngle;
        if (delta != 0) {
            // shortest signed turn from the start angle to the end angle
            boolean negative = delta < 0;
            if (negative) delta = -delta;
            // Reduces the magnitude to within one turn. For example, 450° minus 360° × floor(1.25)
            // gives 90°.
            if (delta > 2 * Math.PI) {
                delta -= 2 * Math.PI * Math.floor(delta / (2 * Math.PI));
            }
            // Another example: from 0° to 270°, the delta of 270° exceeds π and becomes 90°. Only
            // flip is set, so the turn is −90°.
            boolean flip = delta > Math.PI;
            if (flip) delta = 2 * Math.PI - delta;
            // For example, from 350° to 10°: delta = -340° is flipped to 340°, which is above π, so
            // it becomes 20°. Both flags are set, so the sign stays positive and the turn is +20°.
            flip ^= negative;
            if (flip) {
                delta = -delta;
            }
        }
        angleDelta = delta;
        current = new Placement(start);
    }

    void interpolate(double startWeight, double endWeight) {
        final boolean alternateFlow = Realizer.alternateFlow;
        boolean started = 0 < endWeight;
        // Between the ends, the position blends both weights while the angle uses endWeight alone,
        // and the size is left as it was.
        if (started && endWeight < 1.0) {
            current.setPosition(startWeight * start.getX() + endWeight * end.getX(),
                    startWeight * start.getY() + endWeight * end.getY());
            current.setAngle(startAngle + endWeight * angleDelta);
            if (!alternateFlow) {
                return;
            }
        }
        if (started) {
            current.setPosition(end.getX(), end.getY());
            current.setSize(end.getWidth(), end.getHeight());
            current.setAngle(end.getAngle());
            if (!alternateFlow) {
                return;
            }
        }
        current.setPosition(start.getX(), start.getY());
        current.setSize(start.getWidth(), start.getHeight());
        current.setAngle(startAngle);
    }
}
