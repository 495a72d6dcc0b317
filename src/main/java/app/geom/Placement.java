package app.geom;

/**
 * Where a label sits: a rectangle of the given size around the centre (x, y), turned by an angle
 * (radians) about that centre.
 */
public class Placement
{
	private double x;
	private double y;
	private double width;
	private double height;
	private double angle;

	public Placement(double x, double y, double width, double height, double angle)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.angle = angle;
	}

	/**
	 * A copy of the given placement.
	 */
	public Placement(Placement p)
	{
		this(p.x, p.y, p.width, p.height, p.angle);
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

	public double getAngle()
	{
		return angle;
	}

	public void setPosition(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public void setSize(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public void setAngle(double angle)
	{
		this.angle = angle;
	}

	/**
	 * The smallest axis-parallel box holding the turned rectangle.
	 */
	public BoundingBox getBox()
	{
		final double cos = Math.abs(Math.cos(angle));
		final double sin = Math.abs(Math.sin(angle));
		final double w = width * cos + height * sin;
		final double h = width * sin + height * cos;
		return new BoundingBox(x - w * 0.5, y - h * 0.5, w, h);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof Placement)) {
			return false;
		}
		final Placement p = (Placement) o;
		return p.x == x && p.y == y && p.width == width && p.height == height && p.angle == angle;
	}

	public int hashCode()
	{
		return Double.hashCode(x) * 31 + Double.hashCode(y) * 17 + Double.hashCode(width) * 7
				+ Double.hashCode(height) * 3 + Double.hashCode(angle);
	}

	public String toString()
	{
		return "Placement[" + x + ", " + y + ", " + width + ", " + height + ", " + angle + "]";
	}
}
