package app.model.graph;

import app.table.CompositeRealizer;
import app.table.Realizer;

import java.awt.geom.Rectangle2D;

/**
 * Tells the table realizer inside a node realizer, and hands out node bounds.
 */
final class RealizerKind {

	private RealizerKind() {
	}

	/** A new rectangle of the realizer's bounds, free to be changed by the caller. */
	static Rectangle2D getBoundsRect(Realizer nr) {
		return new Rectangle2D.Double(nr.getX(), nr.getY(), nr.getWidth(), nr.getHeight());
	}

	/** The table realizer, unwrapped from a CompositeRealizer; null if the node is none. */
	static Root toRoot(Realizer nr) {
		if (nr instanceof CompositeRealizer) {
			nr = ((CompositeRealizer) nr).getRealizer();
		}
		return nr instanceof Root ? (Root) nr : null;
	}
}
