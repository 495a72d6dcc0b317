package app.geom;

/**
 * An axis-parallel rectangle given by its upper left corner and its size.
 */
public class BoundingBox
{
	public final double x;
	public final double y;
	public final double width;
	public final double height;

	public BoundingBox(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	/**
	 * Whether the interiors of both boxes overlap. Boxes that only touch do not intersect.
	 */
	public boolean intersects(BoundingBox other)
	{
		return x < other.x + other.width && other.x < x + width
				&& y < other.y + other.height && other.y < y + height;
	}

	public String toString()
	{
		return "BoundingBox[" + x + ", " + y + ", " + width + ", " + height + "]";
	}
}
