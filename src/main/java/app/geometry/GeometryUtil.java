package app.geometry;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import app.geom.Coordinate;

/**
 * Static geometry helpers.
 */
public final class GeometryUtil
{
	private GeometryUtil()
	{
	}

	/**
	 * The point of the segment from (ax,ay) to (bx,by) nearest to (px,py): the projection onto
	 * the line, held to the segment's ends. A segment of length 0 gives its start.
	 */
	public static Coordinate nearestPointOnSegment(double px, double py, double ax, double ay, double bx, double by)
	{
		final double dx = bx - ax;
		final double dy = by - ay;
		final double len2 = dx * dx + dy * dy;
		if (len2 == 0) {
			return new Coordinate(ax, ay);
		}
		double t = ((px - ax) * dx + (py - ay) * dy) / len2;
		if (t < 0) {
			t = 0;
		} else if (t > 1) {
			t = 1;
		}
		return new Coordinate(ax + t * dx, ay + t * dy);
	}

	/**
	 * Transforms the rectangle (x, y, w, h) and stores the smallest integer rectangle holding its
	 * four transformed corners in result, which is returned.
	 */
	public static Rectangle transformRect(double x, double y, double w, double h,
			AffineTransform transform, Rectangle result)
	{
		final double[] pts = {x, y, x + w, y, x + w, y + h, x, y + h};
		transform.transform(pts, 0, pts, 0, 4);
		double minX = pts[0], maxX = pts[0], minY = pts[1], maxY = pts[1];
		for (int i = 2; i < 8; i += 2) {
			minX = Math.min(minX, pts[i]);
			maxX = Math.max(maxX, pts[i]);
			minY = Math.min(minY, pts[i + 1]);
			maxY = Math.max(maxY, pts[i + 1]);
		}
		final int ix = (int) Math.floor(minX);
		final int iy = (int) Math.floor(minY);
		result.setBounds(ix, iy, (int) Math.ceil(maxX) - ix, (int) Math.ceil(maxY) - iy);
		return result;
	}
}
