package app.model.graph;

import app.table.NodeBounds;

import java.awt.Rectangle;

/**
 * Base class for painters that keep their bounds as doubles,
 * with the width and height rounded up.
 */
abstract class BoxPainter implements NodeBounds {
	protected double originX, originY, boxWidth, boxHeight;
	
	public void setBounds(double x, double y, double width, double height) {
		originX = x;
		originY = y;
		// The size is rounded up, e.g. width 10.2 becomes 11. The origin stays fractional until
		// getBounds truncates it.
		boxWidth = Math.ceil(width);
		boxHeight = Math.ceil(height);
	}

	public Rectangle getBounds() {
		return new Rectangle((int) originX, (int) originY, (int) boxWidth, (int) boxHeight);
	}
	
}
