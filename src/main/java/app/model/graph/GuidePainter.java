package app.model.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Paints a highlighted rectangle that is split by a line at the configured gap.
 */
class GuidePainter extends BoxPainter {
	private double gap;
	private boolean vertical;
	private Color highlightColor = new Color(0, 222, 0, 192);
	private Stroke highlightStroke = new BasicStroke(2.0f);

	/**
	 * Draws the bounds and a vertical or horizontal split line at the gap.
	 */
	public void paint(Graphics2D g) {
		g.setColor(highlightColor);
		g.setStroke(highlightStroke);
		// Bounds and gap are truncated to int. The gap is an offset from the origin, e.g. x = 10
		// with gap 4.7 puts a vertical line at 14.
		int x = (int) originX;
		int y = (int) originY;
		int w = (int) boxWidth;
		int h = (int) boxHeight;
		int splitPos = (int) getGap();
		g.drawRect(x, y, w, h);
		// A vertical split is drawn at x + gap. The horizontal line below is drawn at y + gap.
		if (isVertical()) {
			g.drawLine(x + splitPos, y, x + splitPos, y + h);
			if (Root.flowFlag) ;
			else return;
		}
		g.drawLine(x, y + splitPos, x + w, y + splitPos);
	}

	public double getGap() {
		return gap;
	}
	public void setGap(double gap) {
		this.gap = gap;
	}

	public boolean isVertical() {
		return vertical;
	}
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}
}
