package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * The shared strokes of guides and outlines.
 */
final class StrokeSet {

    static final Stroke DEFAULT = new BasicStroke(1);

    static final Stroke GUIDE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0);

    private StrokeSet() {
    }
}
