/*
 * An immutable width and height pair, equal to another when both values match exactly and hashed
 * from the two.
 */
package app.geom;

/**
 * An immutable size: a width and a height.
 */
public final class PlacementKey
{
	public final double width;
	public final double height;

	public PlacementKey(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof PlacementKey)) {
			return false;
		}
		final PlacementKey k = (PlacementKey) o;
		return k.width == width && k.height == height;
	}

	public int hashCode()
	{
		// A size of 0 by 0 hashes to 0, since Double.hashCode of 0.0 is 0.
		return Double.hashCode(width) * 31 + Double.hashCode(height);
	}

	public String toString()
	{
		return "PlacementKey[" + width + ", " + height + "]";
	}
}
