package app.model;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Base of the node painters: keeps the graphics state a painter changes, so that it
 * can be put back after painting.
 */
public abstract class NodePainterBase {
	private Color color;
	private Paint paint;
	private Stroke stroke;
	private Composite composite;
	private Font font;

	/** Saves the color, paint, stroke, composite and font of gfx. */
	protected void backupGraphics(Graphics2D gfx) {
		color = gfx.getColor();
		paint = gfx.getPaint();
		stroke = gfx.getStroke();
		composite = gfx.getComposite();
		font = gfx.getFont();
	}

	/** Puts back the state the last backupGraphics saved. */
	protected void restoreGraphics(Graphics2D gfx) {
		gfx.setColor(color);
		gfx.setPaint(paint);
		gfx.setStroke(stroke);
		gfx.setComposite(composite);
		gfx.setFont(font);
	}
}
