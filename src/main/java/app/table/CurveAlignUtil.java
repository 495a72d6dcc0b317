/*
 * Keeps the end segments of a curve axis-parallel. It does this by moving the first or last bend
 * or, when the curve has no bends, by calling setEndpoint twice at a grid-snapped midpoint.
 * alignEndpoints and alignToPoint pass either the end's own port location or a given point to
 * alignToPointMode. That method takes the axis from a forced mode or from the current geometry,
 * and returns the mode it applied. Passing MODE_NONE only reports the choice. moveVertex relocates
 * a single bend and drags each neighbour along the axis it shares with that bend.
 */
package app.table;

class CurveAlignUtil {

	
	
	/**
	 * Makes alignToPointMode return the axis it would pick without moving anything.
	 */
	static final byte MODE_NONE = 0;

	
	
	/**
	 * Forces, or reports, the case that keeps the point's x: the bend goes to (x, refY), or the
	 * bendless route gets a snapped midpoint x.
	 */
	static final byte MODE_FIRST = 1;

	
	
	/**
	 * Counterpart of MODE_FIRST that keeps the point's y: the bend goes to (refX, y), or the
	 * bendless route gets a snapped midpoint y.
	 */
	static final byte MODE_SECOND = 2;

	
	/**
	 * Lets the geometry decide: MODE_FIRST when the horizontal gap is larger than the vertical
	 * one, otherwise MODE_SECOND.
	 */
	static final byte MODE_BOTH = 3;

	private CurveAlignUtil() {
	}

	
	static void alignEndpoints(GraphView graphView, Curve curve, boolean sourceEnd) {
		alignEndpointsMode(graphView, curve, sourceEnd, MODE_BOTH);
	}

	
	/**
	 * Uses the absolute location of the port at the chosen end as the target point and returns the
	 * mode that alignToPointMode applied.
	 */
	static byte alignEndpointsMode(GraphView graphView, Curve curve, boolean sourceEnd,
			byte mode) {
		Port port = sourceEnd ? curve.getSourcePort() : curve.getTargetPort();
		Realizer realizer = sourceEnd ? curve.getSourceRealizer() : curve.getTargetRealizer();
		return alignToPointMode(graphView, curve, port.absoluteX(realizer), port.absoluteY(realizer),
				sourceEnd, mode);
	}

	/**
	 * Moves vertex {@code bendIndex} of {@code curve} to the supplied coordinates
	 * while preserving orthogonality with neighbouring vertices.
	 */
	static void moveVertex(Curve curve, int bendIndex, double x, double y) {
		boolean cursor = Realizer.flag;
		// The first bend must stay axis-parallel to the source port, so one coordinate is clamped
		// to it. With port (0,0) and the old bend at (50,3), |50| > |3|, so y is forced to 0.
		if (bendIndex == 0) {
			BendOffset bendOffset = curve.getFirstBend();
			Port port = curve.getSourcePort();
			Realizer realizer = curve.getSourceRealizer();
			double refX = port.absoluteX(realizer);
			double refY = port.absoluteY(realizer);
			if (Math.abs(bendOffset.getX() - refX) > Math.abs(bendOffset.getY() - refY)) {
				y = refY;
				if (cursor) {
					x = refX;
				}
			} else {
				x = refX;
			}
		}
		// A single-bend curve passes through both blocks, so the target port's clamp overwrites
		// any coordinate that the source clamp set.
		if (bendIndex == (curve.bendCount() - 1)) {
			BendOffset bendOffset = curve.getLastBend();
			Port port = curve.getTargetPort();
			Realizer realizer = curve.getTargetRealizer();
			double refX = port.absoluteX(realizer);
			double refY = port.absoluteY(realizer);
			if (Math.abs(bendOffset.getX() - refX) > Math.abs(bendOffset.getY() - refY)) {
				y = refY;
				if (cursor) {
					x = refX;
				}
			} else {
				x = refX;
			}
		}
		// Neighbours are compared with the bend's old position, which is why the bend itself is
		// moved only at the end.
		BendOffset bendOffset = curve.getBend(bendIndex);
		if (bendIndex > 0) {
			BendOffset previousBend = curve.getBend(bendIndex - 1);
			// A link to the previous bend that is more vertical shares x, so that neighbour takes
			// the new x; otherwise it takes the new y.
			if (Math.abs(previousBend.getX() - bendOffset.getX()) < Math
					.abs(previousBend.getY() - bendOffset.getY())) {
				previousBend.setLocation(x, previousBend.getY());
				if (cursor) {
					previousBend.setLocation(previousBend.getX(), y);
				}
			} else {
				previousBend.setLocation(previousBend.getX(), y);
			}
		}
		if (bendIndex < curve.bendCount() - 1) {
			BendOffset nextBend = curve.getBend(bendIndex + 1);
			if (Math.abs(nextBend.getX() - bendOffset.getX()) < Math
					.abs(nextBend.getY() - bendOffset.getY())) {
				nextBend.setLocation(x, nextBend.getY());
				if (cursor) {
					nextBend.setLocation(nextBend.getX(), y);
				}
			} else {
				nextBend.setLocation(nextBend.getX(), y);
			}
		}
		bendOffset.setLocation(x, y);
	}

	
	static void alignToPoint(GraphView graphView, Curve curve, double x, double y,
			boolean sourceEnd) {
		alignToPointMode(graphView, curve, x, y, sourceEnd, MODE_BOTH);
	}

	
	/**
	 * With bends, only the first or last bend moves; without bends, the curve's endpoints are
	 * rewritten. Returns MODE_FIRST or MODE_SECOND.
	 */
	static byte alignToPointMode(GraphView graphView, Curve curve, double x, double y,
			boolean sourceEnd, byte mode) {
		if (curve.bendCount() > 0) {
			BendOffset bendOffset = sourceEnd ? curve.getFirstBend() : curve.getLastBend();
			double refX;
			double refY;
			// The reference is the adjacent bend when there is one, otherwise the port at the
			// opposite end, so the moved bend stays in line with what follows it.
			if (curve.bendCount() > 1 && !Realizer.flag) {
				BendOffset neighbour = curve
						.getBend(sourceEnd ? 1 : curve.bendCount() - 2);
				refX = neighbour.getX();
				refY = neighbour.getY();
			} else {
				Port port = sourceEnd ? curve.getTargetPort() : curve.getSourcePort();
				Realizer realizer = sourceEnd ? curve.getTargetRealizer()
						: curve.getSourceRealizer();
				refX = port.absoluteX(realizer);
				refY = port.absoluteY(realizer);
			}
			double currentX = bendOffset.getX();
			double currentY = bendOffset.getY();
			// Example: bend (40,10) and reference (0,0) give |40| > |10|, so MODE_FIRST places the
			// bend at (x, 0).
			if ((MODE_FIRST == mode)
					|| ((MODE_SECOND != mode) && (Math.abs(currentX - refX) > Math.abs(currentY - refY)))) {
				if (MODE_NONE != mode) {
					bendOffset.setLocation(x, refY);
				}
				return MODE_FIRST;
			}
			if (MODE_NONE != mode) {
				bendOffset.setLocation(refX, y);
			}
			return MODE_SECOND;
		}
		Port port = sourceEnd ? curve.getTargetPort() : curve.getSourcePort();
		Realizer realizer = sourceEnd ? curve.getTargetRealizer() : curve.getSourceRealizer();
		double portX = port.absoluteX(realizer);
		double portY = port.absoluteY(realizer);
		double diffX = portX - x;
		double diffY = portY - y;
		// Nothing is written when the coordinates already line up, because a straight line needs
		// no extra points.
		if ((MODE_FIRST == mode) || ((MODE_SECOND != mode) && (Math.abs(diffX) > Math.abs(diffY)))) {
			if (MODE_NONE != mode && y != portY) {
				// x + 0.5 * diffX is the midpoint between x and portX; x=0 and portX=100 give 50
				// before snapping. The two setEndpoint calls below share this x and swap y values
				// according to which end is the source.
				x = snapToGridValue(graphView, x + 0.5 * diffX);
				curve.setEndpoint(x, sourceEnd ? y : portY);
				curve.setEndpoint(x, sourceEnd ? portY : y);
			}
			return MODE_FIRST;
		}
		if (MODE_NONE != mode && x != portX) {
			y = snapToGrid(graphView, y + 0.5 * diffY);
			curve.setEndpoint(sourceEnd ? x : portX, y);
			curve.setEndpoint(sourceEnd ? portX : x, y);
		}
		return MODE_SECOND;
	}

	/**
	 * Snaps a coordinate to the current graph view's grid when snapping is enabled;
	 * returns {@code value} unchanged otherwise.
	 */
	protected static double snapToGridValue(GraphView graphView, double value) {
		if ((graphView == null) || !graphView.isSnapping()) {
			return value;
		}
		double d = graphView.getGridSpacing();
		// Rounds to the nearest multiple of the spacing, with halves going up: spacing 10 turns 47
		// into 50 and 44 into 40.
		return Math.floor((value / d) + 0.5) * d;
	}

	/**
	 * Same rounding as snapToGridValue; alignToPointMode uses it for y in the bendless case.
	 */
	protected static double snapToGrid(GraphView graphView, double x) {
		if ((graphView == null) || !graphView.isSnapping()) {
			return x;
		}
		double d = graphView.getGridSpacing();
		return Math.floor((x / d) + 0.5) * d;
	}
}
