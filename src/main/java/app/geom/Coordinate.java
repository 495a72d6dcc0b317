/*
 * An immutable point or offset with value equality on both coordinates, plus a static distance
 * between two points given as raw coordinates.
 */
package app.geom;

/**
 * An immutable point (or offset) in the plane.
 */
public final class Coordinate
{
	public final double x;
	public final double y;

	public Coordinate(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	/**
	 * The euclidean distance between (x1,y1) and (x2,y2).
	 */
	public static double distance(double x1, double y1, double x2, double y2)
	{
		// For (0,0) and (3,4): dx 3, dy 4, and the root of 9 + 16 gives 5.
		final double dx = x2 - x1;
		final double dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof Coordinate)) {
			return false;
		}
		final Coordinate c = (Coordinate) o;
		return c.x == x && c.y == y;
	}

	public int hashCode()
	{
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
