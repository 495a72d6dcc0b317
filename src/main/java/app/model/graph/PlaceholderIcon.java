/*
 * Paints a placeholder box sized by the bounds inherited from BoxPainter: a filled, outlined outer
 * box and, when the padding leaves room, a filled, outlined inner box. paint sets the stroke and
 * draws at the stored origin, while paintIcon can centre the box in a component.
 */
package app.model.graph;

import app.geom.Insets2;
import app.model.LineType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

/**
 * An icon that paints a filled and outlined box and, if the padding fits, an inner box.
 */
class PlaceholderIcon extends BoxPainter implements Icon {
	private Stroke borderStroke;
	private Color borderColor;
	private Color fillColor;
	private Insets2 padding = new Insets2(0,0,0,0);

	/**
	 * Defaults are the LineType default stroke, an opaque green border, a translucent green fill
	 * and zero padding.
	 */
	public PlaceholderIcon() {
		this.borderStroke = LineType.DEFAULT;
		this.borderColor = new Color(0, 128, 0);
		this.fillColor = new Color(0, 196, 0, 64);
	}

	public void paint(Graphics2D gfx) {
		if (borderStroke != null)
			gfx.setStroke(borderStroke);
		// A null component means no horizontal centring.
		paintIcon(null, gfx, (int)originX, (int)originY);
	}

	/**
	 * Paints the outer box and, if the padding fits, the inner box,
	 * centered horizontally in the component if there is one.
	 */
	public void paintIcon(Component component, Graphics g, int x, int y) { 
		int xDisplace = 0;
		if (component != null)
			xDisplace = component.getWidth() - 2;
		// Centres within the component's width less 2: a 104-wide component and a 40-wide icon
		// give (102 - 40) / 2 = 31; otherwise the offset is 0.
		if (xDisplace > getIconWidth())
			xDisplace = (xDisplace - getIconWidth())/2;
		else
			xDisplace = 0;

		// Fill and border are each skipped when their color is null.
		if (fillColor != null) {
			g.setColor(fillColor);
			g.fillRect(x + xDisplace, y, (int)boxWidth, (int)boxHeight);
		}
		if (borderColor != null) {
			g.setColor(borderColor);
			g.drawRect(x + xDisplace, y, (int) boxWidth, (int) boxHeight);
		}
		
		// Both padding sums must be strictly below the box size; with the default zero padding the
		// inner box coincides with the outer one, and a null padding skips it.
		if (padding != null && padding.top + padding.bottom < boxHeight
				&& padding.left + padding.right < boxWidth) {
			if (fillColor != null) {
				g.setColor(fillColor);
				g.fillRect(
						(int) (x + xDisplace + padding.left),
						(int) (y + padding.top),
						(int) (boxWidth - padding.left - padding.right),
						(int) (boxHeight - padding.top - padding.bottom) 
					);
			}
			if (borderColor != null) {
				g.setColor(borderColor);
				g.drawRect(
						(int) (x + xDisplace + padding.left),
						(int) (y + padding.top),
						(int) (boxWidth - padding.left - padding.right),
						(int) (boxHeight - padding.top - padding.bottom) 
					);
			}
		}

	}
	public int getIconWidth() {
		// The cast is exact for widths set through setBounds, which rounds them up with Math.ceil.
		return (int)boxWidth;
	}
	public int getIconHeight() {
		return (int)boxHeight;
	}
	public Stroke getBorderStroke() {
		return borderStroke;
	}
	public void setBorderStroke(Stroke borderStroke) {
		this.borderStroke = borderStroke;
	}
	public Color getBorderColor() {
		return borderColor;
	}
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}
	public Color getFillColor() {
		return fillColor;
	}
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public Insets2 getPadding() {
		return padding;
	}
	public void setPadding(Insets2 padding) {
		this.padding = padding;
	}

}
