package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Coordinate;
import app.io.UnsupportedVersionException;

/**
 * A Port defines a connection point on a line shape.
 */
public class Port
{
	protected double x;
	protected double y;
	protected Curve owner;
	private static final long key = ConstantFactory.combine(9003011797849764085L, 4505383931035896774L, null).advance(235144020665075L);

	
	/**
	 * Initializes a port at (0,0).
	 */
	public Port()
	{
		this(0, 0);
	}

	/**
	 * Initializes a port with the specified offset coordinates.
	 * @param x the horizontal distance to the center of the associated node.
	 * @param y the vertical distance to the center of the associated node.
	 */
	public Port(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Instantiates a port from another port which does not have an 
	 * associated owner.
	 * @param p the port to copy from
	 */
	public Port(Port p)
	{
		// Copies the coordinates only; the owner is never carried over.
		this(p.x, p.y);
	}
	
	/**
	 * Returns a copy of this port.
	 */
	public Port copy()
	{
		// Always returns a plain Port, so subclasses must override this to keep their type.
		return new Port(x, y);
	}

	public Port mirror()
    {
        // Maps (x, y) to (y, -x), for example (2, 3) to (3, -2). The new port has no owner.
        return new Port(getY(), -getX());
    }

	void setOwner(Curve owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Returns the line shape owner.
	 */
	public Curve getOwner()
	{
		return owner;
	}
	
	public boolean clipLine(Realizer realizer, double x1, double y1, double x2, double y2, Point2D res)
	{
		return realizer.clip(x1, y1, x2, y2, res);
	}

	public void paint(Graphics2D gfx, Realizer realizer)
	{
		if(Curve.shouldPaint(owner, gfx)){
			// The shared scratch rectangle is overwritten on every call. The marker is a 6x6
			// square centred on the port, for example 97..103 for a centre of 100.
			Rectangle2D.Double rc = new Rectangle2D.Double();
			rc.height = rc.width = 6.0;
			rc.x = absoluteX(realizer) - 3.0;
			rc.y = absoluteY(realizer) - 3.0;
			gfx.setColor(Color.black);
			gfx.fill(rc);
		}
	}

	protected void fireChanged()
	{
		// Ports without an owner change silently.
		if (owner != null)
		{
			owner.notifyChanged();
		}
	}

	public boolean hitTest(double x, double y)
	{
		final double pX;
		final double pY;
		// The owner must be set, because it is dereferenced here. The hit box is the same
		// inclusive 6x6 square that paint draws.
		if (owner.isDrawable())
		{
			final Realizer r = owner.getSourcePort() == this
				? (Realizer.flag
					? owner.getTargetRealizer()
					: owner.getSourceRealizer())
				: owner.getTargetRealizer();
			pX = absoluteX(r);
			pY = absoluteY(r);
			return pX - 3.0 <= x && pX + 3.0 >= x
				&& pY - 3.0 <= y && pY + 3.0 >= y;
		}
		return false;
	}

	Coordinate getAbsoluteLocation()
	{
		// The source realizer is used only when this is the owner's source port and
		// Realizer.flag is false. Otherwise the target realizer is used.
		Realizer r = owner.getSourcePort() == Port.this
			? (Realizer.flag
				? owner.getTargetRealizer()
				: owner.getSourceRealizer())
			: owner.getTargetRealizer();
		return new Coordinate(absoluteX(r), absoluteY(r));
	}

	/**
	 * Adds the absolute location of this port to the given rectangle.
	 * @param bounds the rectangle to extend.
	 * @param group the realizer associated with this port.
	 */
	public void extendBounds(Rectangle2D bounds, Realizer group)
	{
		 bounds.add(absoluteX(group), absoluteY(group));
	}

	/**
	 * Returns the x coordinate of this port.
	 * @return the x coordinate of this port relative to the center of the associated node.
	 * @see #getY()
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Returns the y coordinate of this port.
	 * @return the y coordinate of this port relative to the center of the associated node.
	 * @see #getX()
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Returns the absolute x coordinate of this port.
	 */
	public double absoluteX(Realizer owner)
	{
		// Uses the realizer parameter, not the owner field. For example, a centre x of 100 and an
		// offset of 5 give 105.
		return owner.getCenterX() + x;
	}
	
	/**
	 * Returns the absolute y coordinate of this port.
	 */
	public double absoluteY(Realizer owner)
	{
		return owner.getCenterY() + y;
	}

	public double getX(Realizer owner) { return absoluteX(owner); }

	public double getY(Realizer owner) { return absoluteY(owner); }
	
	/**
	 * Sets the x coordinate of this port. Here, the coordinate is relative to the 
	 * associated node's center.
	 */
	public void setX(double x)
	{
		// Listeners are notified before the new value is stored, so during the notification they
		// still see the old coordinate.
		fireChanged();
		this.x = x;
	}

	/**
	 * Sets the y coordinate of this port. Here, the coordinate is relative to the 
	 * associated node's center.
	 */
	public void setY(double y)
	{
		fireChanged();
		this.y = y;
	}

	/**
	 * Sets the relative location of this port to <code>(x, y)</code>. Here, 
	 * the parameters are given in local coordinates relative to the 
	 * associated node's center.
	 */
	public void setLocation(double x, double y)
	{
		fireChanged();
		this.x = x;
		this.y = y;
	}
	
	public void writeState(ObjectOutputStream out) throws IOException
	{
		// Writing always uses version 1. Coordinates are narrowed to float, so double precision is
		// lost on a round trip.
		out.writeByte(1); // version 1
		out.writeFloat((float)x);
		out.writeFloat((float)y);
	}

	/**
	 * Reads the state of this instance from the <code>ObjectInputStream</code>.
	 */
	public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		try
		{
			switch (in.readByte())
			{
				case 0: // version 0 has an extra leading byte
					try
					{
						// The extra version 0 byte is skipped unread.
						in.readByte();
						x = in.readFloat();
						y = in.readFloat();
					}
					catch (IOException e)
					{
						throw e;
					}
					break;
				case 1:
					try
					{
						x = in.readFloat();
						y = in.readFloat();
					}
					catch (IOException e)
					{
						throw e;
					}
					break;
				default:
					// Versions other than 0 and 1 are rejected.
					throw new UnsupportedVersionException();
			}
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	public String toString()
	{
        return "Port: (" + this.getX() + ',' + this.getY() + ')';
	}
}
