package app.model.graph;

import app.geom.Insets2;
import app.model.NodePainterBase;
import app.table.Realizer;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Skeleton implementation for painting a node. 
 * Subclasses provide the insets and the StyleProvider 
 * for the node's painting.
 */
abstract class AbstractNodePainter extends NodePainterBase {

	/** Whether this painter draws the outlines instead of filling the rim and interior. */
	private final boolean outlineOnly;

	/**
	 * @param outlineOnly <code>true</code> if the outlines should be drawn,
	 * <code>false</code> if the rim and the interior should be filled.
	 */
	AbstractNodePainter(boolean outlineOnly) {
		this.outlineOnly = outlineOnly;
	}

	/**
	 * Graphics state is saved before painting and restored in finally, so stroke and color changes
	 * never leak to later painters, even when painting throws.
	 */
	public void paintIfVisible(Realizer nr, Graphics2D gfx) {
		if (nr.isVisible()) {
			backupGraphics(gfx);
			try {
				paintNode(nr, gfx, false);
			} finally {
				restoreGraphics(gfx);
			}
		}
	}

	/** 
	 * Paints this node's box, but not the label. If insets are present, the ring between
	 * the bounds and the inner rectangle is either outlined or filled with the secondary
	 * color; then the inner rectangle is either outlined or filled with the fill color.
	 */
	protected void paintNode(Realizer nr, Graphics2D g, boolean directSelection) {
		final boolean flowFlag = Root.flowFlag;
		final double x, y, w, h;
		final Rectangle2D box;
		{
			Rectangle2D tmp = RealizerKind.getBoundsRect(nr);
			x = tmp.getX();
			y = tmp.getY();
			w = tmp.getWidth();
			h = tmp.getHeight();
			box = tmp;
		}

		final Root graph = RealizerKind.toRoot(nr);
		final StyleProvider style = getNodeStyle(nr);
		final Insets2 insets = getNodeInsets(nr);

		// The rim is only handled when some inset is positive and there is something to paint it
		// with: a secondary color, or both primary stroke and primary color.
		if ((insets.top > 0 || insets.left > 0 || insets.bottom > 0 || insets.right > 0)
				&& (style.getSecondaryColor(graph) != null
						|| (style.getPrimaryStroke(graph) != null && style.getPrimaryColor(graph) != null))) {
			double interiorX = x + insets.left;
			double interiorY = y + insets.top;
			// Interior size goes negative when the insets exceed the box, e.g. w = 10 with left 6
			// and right 6 gives -2.
			double interiorW = w - insets.left - insets.right;
			double interiorH = h - insets.top - insets.bottom;

			// In outline mode the outer bounds are drawn with the primary stroke and color.
			// Otherwise the ring, outer bounds minus interior, is filled with the secondary color.
			rim: {
				if (outlineOnly) {
					if (style.getPrimaryStroke(graph) == null || style.getPrimaryColor(graph) == null)
						break rim;
					box.setFrame(x, y, w, h);
					g.setStroke(style.getPrimaryStroke(graph));
					g.setColor(style.getPrimaryColor(graph));
					g.draw(box);
					if (!flowFlag)
						break rim;
				}
				if (style.getSecondaryColor(graph) != null) {
					Area rimArea = new Area(box);
					// box still holds the outer bounds when rimArea is built, and only then
					// becomes the interior that is subtracted.
					box.setFrame(interiorX, interiorY, interiorW, interiorH);
					rimArea.subtract(new Area(box));
					g.setColor(style.getSecondaryColor(graph));
					g.fill(rimArea);
				}
			}
			// From here on box always describes the interior, whether or not a rim was painted, so
			// the border and fill below apply to it.
			box.setFrame(interiorX, interiorY, interiorW, interiorH);
		}

		// Outline mode draws the border only when both border stroke and border color are set.
		if (outlineOnly) {
			if (style.getBorderStroke(graph) == null || style.getBorderColor(graph) == null)
				return;
			g.setStroke(style.getBorderStroke(graph));
			g.setColor(style.getBorderColor(graph));
			g.draw(box);
			if (!flowFlag)
				return;
		}

		if (style.getFillColor(graph) != null) {
			g.setColor(style.getFillColor(graph));
			g.fill(box);
		}

	}

	/** The insets between the node's bounds and its interior */
	abstract Insets2 getNodeInsets(Realizer nr);

	/** The StyleProvider providing the strokes and colors */
	abstract StyleProvider getNodeStyle(Realizer nr);

}
