/*
 * Four immutable double margins compared field by field, with a hash built from all four.
 */
package app.geom;

/**
 * The four margins of a rectangle, in double precision.
 */
public final class Insets2
{
	public final double top;
	public final double left;
	public final double bottom;
	public final double right;

	public Insets2(double top, double left, double bottom, double right)
	{
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof Insets2)) {
			return false;
		}
		final Insets2 i = (Insets2) o;
		return i.top == top && i.left == left && i.bottom == bottom && i.right == right;
	}

	public int hashCode()
	{
		// Weights are powers of 31 (961 and 29791), and the sum is cut to an int, so insets of 0.2
		// and of 0.4 on top alone both hash to 0.
		return (int) (top + 31 * left + 961 * bottom + 29791 * right);
	}

	public String toString()
	{
		return "Insets2[top=" + top + ", left=" + left + ", bottom=" + bottom + ", right=" + right + "]";
	}
}
