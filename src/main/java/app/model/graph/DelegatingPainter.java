package app.model.graph;

import app.table.NodeBounds;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Forwards painting and bounds to an optional delegate.
 */
class DelegatingPainter implements NodeBounds {
	/**
	 * Null by default. setDelegate(null) goes back to painting nothing and reporting an empty
	 * rectangle at the origin.
	 */
	private NodeBounds delegate;

	public NodeBounds getDelegate() {
		return delegate;
	}
	public void setDelegate(NodeBounds delegate) {
		this.delegate = delegate;
	}
	
	/** Paints the delegate, if one is set. */
	public void paint(Graphics2D graphics) {
		if (delegate != null) {
			delegate.paint(graphics);
		}
	}

	/** The bounds of the delegate or an empty rectangle if the delegate is not specified */
	public Rectangle getBounds() {
		return delegate != null ? delegate.getBounds() : new Rectangle();
	}


}
