/*
 * Records the latest mouse position and restarts a one-shot timer on each move. The timer's
 * ExpireListener fires only after the pointer has stayed still for the owner's delay.
 */
package app.table;

import javax.swing.Timer;

import app.geom.Coordinate;

class MouseDebouncer extends ViewMode {
	private final Timer timer;
	private Coordinate lastPoint;

	private final InputHost owner;

	MouseDebouncer(InputHost owner) {
		this.owner = owner;
		this.timer = new Timer(this.owner.getDelay(), new ExpireListener(this));
		// One shot only, so a resting pointer causes a single expiry.
		this.timer.setRepeats(false);
	}

	public void mouseMoved(double x, double y) {
		super.mouseMoved(x, y);

		lastPoint = new Coordinate(x, y);
		timer.restart();
	}

	/**
	 * Static accessors let the listener read or replace state.
	 */
	static Coordinate lastPointOf(MouseDebouncer debouncer) {
		return debouncer.lastPoint;
	}

	static InputHost ownerOf(MouseDebouncer debouncer) {
		return debouncer.owner;
	}

	static Coordinate setLastPoint(MouseDebouncer debouncer, Coordinate point) {
		debouncer.lastPoint = point;
		return point;
	}

}
