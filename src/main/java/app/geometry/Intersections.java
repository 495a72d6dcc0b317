package app.geometry;

import app.geom.Coordinate;

import java.awt.geom.Line2D;

/**
 * Intersection point of two line segments.
 */
public class Intersections {
    private Intersections() {
    }

    /**
     * The point where the segments meet, or null when they don't. Parallel segments never meet.
     */
    public static Coordinate intersect(Line2D a, Line2D b) {
        double dx1 = a.getX2() - a.getX1(), dy1 = a.getY2() - a.getY1();
        double dx2 = b.getX2() - b.getX1(), dy2 = b.getY2() - b.getY1();
        double det = dx1 * dy2 - dy1 * dx2;
        if (det == 0.0) {
            return null;
        }
        double ox = b.getX1() - a.getX1(), oy = b.getY1() - a.getY1();
        double s = (ox * dy2 - oy * dx2) / det;
        double t = (ox * dy1 - oy * dx1) / det;
        if (s < 0.0 || s > 1.0 || t < 0.0 || t > 1.0) {
            return null;
        }
        return new Coordinate(a.getX1() + s * dx1, a.getY1() + s * dy1);
    }
}
