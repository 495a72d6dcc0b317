package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.Icon;

import app.io.UnsupportedVersionException;

/**
 * A Port that is rendered as an icon.
 */
public class IconPort extends Port
{
	Icon icon = null;
	float offsetX;
	float offsetY;
	private static final long key = ConstantFactory.combine(2843774931011952949L, -3302729020525139096L, null).advance(162685964745378L);

	
	/**
	 * Instantiates a port that has no {@link #setIcon(javax.swing.Icon) icon}.
	 */
	public IconPort()
	{
	}

	/**
	 * Instantiates a port with the specified icon.
	 * @param icon an icon object.
	 * @see #setIcon(Icon)
	 */
	public IconPort(Icon icon)
	{
		this.icon = icon;
	}

	/**
	 * Instantiates a port as a copy of another port.
	 * The icon is copied if the other port is an IconPort.
	 * @param p the port to copy from
	 */
	public IconPort(Port p)
	{
		super(p);
		if (p instanceof IconPort)
		{
			// The same Icon instance is shared, not duplicated. The offsets are not copied and
			// start at 0.
			icon = ((IconPort)p).icon;
		}
	}

	public Port copy()
	{
		return new IconPort(this);
	}
	
	/**
	 * Specifies the icon object that is the rendered
	 * representation of this port.
	 * @param icon an icon object.
	 */
	public void setIcon(Icon icon)
	{
		this.icon = icon;
		fireChanged();
	}

	/**
	 * Returns the rendered representation of this port.
	 */
	public Icon getIcon()
	{
		return icon;
	}

	public void extendBounds(Rectangle2D bounds, Realizer group)
	{
		// A null icon counts as 1x1. With a 16x8 icon at (100,50), the bounds grow to cover
		// (92,46)-(108,54).
		final double width = iconWidth();
		final double height = iconHeight();
		final double x = absoluteX(group) - width / 2;
		final double y = absoluteY(group) - height / 2;
		bounds.add(x, y);
		bounds.add(x + width, y + height);
		bounds.add(x, y + height);
		bounds.add(x + width, y);
	}

	public boolean clipLine(Realizer group, double x1, double y1, double x2, double y2, Point2D res)
	{
		if (group.clip(x1, y1, x2, y2, res))
		{
			// The clipped point is pushed toward (x2,y2) by the larger icon side. Half that shift
			// is kept as an offset. For example, a size of 10 and direction (3,4)/5 give a shift
			// of (6,8) and an offset of (3,4).
			final double maxSize = Math.max(iconWidth(), iconHeight());
			double vx = x2 - res.getX();
			double vy = y2 - res.getY();
			final double vl = vx * vx + vy * vy;
			// When the clip point equals the end point there is no direction, so the point and
			// offsets stay unchanged.
			if (vl > 0)
			{
				double len = Math.sqrt(vl);
				vx = vx * maxSize / len;
				vy = vy * maxSize / len;
				res.setLocation(res.getX() + vx, res.getY() + vy);
				this.offsetX = (float)(vx / 2.0);
				this.offsetY = (float)(vy / 2.0);
			}
			return true;
		}
		return false;
	}

	public void paint(Graphics2D gfx, Realizer group)
	{
		if (icon != null)
		{
			// The source point is used only when this is the owner's source port and
			// Realizer.flag is false.
			final Point2D p = owner.getSourcePort() == this
				? (Realizer.flag
					? owner.getTargetPoint()
					: owner.getSourcePoint())
				: owner.getTargetPoint();
			// Coordinates are truncated to int. The stored clip offset is subtracted so that the
			// icon lines up with the shifted clip point.
			icon.paintIcon(null, gfx, (int)(p.getX() - iconWidth() / 2.0 - offsetX), (int)(p.getY() - iconHeight() / 2.0 - offsetY));
			if (owner.isDrawable())
			{
				super.paint(gfx, group);
			}
		}
		else
		{
			super.paint(gfx, group);
		}
	}
	
	double iconWidth()
	{
		// A null icon counts as 1 pixel wide, so bounds and hit areas never collapse to zero.
		return icon != null ? icon.getIconWidth() : 1.0;
	}

	double iconHeight()
	{
		return icon != null ? icon.getIconHeight() : 1.0;
	}

	public boolean hitTest(double x, double y)
	{
		final Point2D p = owner.getSourcePort() == this
			? (Realizer.flag
				? owner.getTargetPoint()
				: owner.getSourcePoint())
			: owner.getTargetPoint();
		final double px = p.getX() - offsetX;
		final double py = p.getY() - offsetY;
		// Bounds are inclusive. The icon box is tried first. If the owner is drawable, the box
		// around the port position on the realizer is tried next.
		if (px - iconWidth() / 2.0 <= x && px + iconWidth() / 2.0 >= x
			&& py - iconHeight() / 2.0 <= y && py + iconHeight() / 2.0 >= y)
		{
			return true;
		}
		else if (owner.isDrawable())
		{
			final Realizer r = owner.getSourcePort() == IconPort.this
				? (Realizer.flag
					? owner.getTargetRealizer()
					: owner.getSourceRealizer())
				: owner.getTargetRealizer();
			final double absX = absoluteX(r);
			final double absY = absoluteY(r);
			return absX - iconWidth() / 2.0 <= x && absX + iconWidth() / 2.0 >= x
				&& absY - iconHeight() / 2.0 <= y && absY + iconHeight() / 2.0 >= y;
		}
		return false;
	}

	/**
	 * Writes the state of this instance to the <code>ObjectOutputStream</code>.
	 * The icon is only written if it is serializable.
	 */
	public void writeState(ObjectOutputStream out) throws IOException
	{
		try
		{
			// Layout: version byte 0, then the base Port state, a presence flag, and the icon
			// object only if it is Serializable. A non-serializable icon is written as absent.
			out.writeByte(0); // version
			super.writeState(out);
			try
			{
				if (icon instanceof Serializable)
				{
					out.writeBoolean(true);
					out.writeObject(icon);
				}
				else
				{
					out.writeBoolean(false);
				}
			}
			catch (IOException e1)
			{
				throw e1;
			}
		}
		catch (IOException e)
		{
			throw e;
		}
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
				case 0:
					try
					{
						super.readState(in);
						try
						{
							// When the flag is false, the current icon is kept unchanged.
							if (in.readBoolean())
							{
								icon = (Icon)in.readObject();
							}
						}
						catch (IOException e1)
						{
							throw e1;
						}
					}
					catch (IOException e2)
					{
						throw e2;
					}
					break;
				default:
					// Only version 0 is understood here.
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
        return "InterfacePort: (" + this.getX() + ',' + this.getY() + ')';
	}
}
