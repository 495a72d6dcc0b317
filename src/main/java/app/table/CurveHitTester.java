/*
 * Decides whether a point lies on a curve's drawn line and, if so, which segment it hit. findHit
 * first drops the bends hidden inside the end realizers. It then walks from the source point
 * through the remaining bends to the target point, comparing squared distances against a 5-unit
 * tolerance. A one-bend self-loop is tested against a ring instead of segments. hitTest turns the
 * segment number into a boolean and rejects points close to either endpoint.
 */
package app.table;

import app.lookup.Edge;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

public class CurveHitTester implements HitTester {

	
	/**
	 * Compared in squared form (25) with Line2D.ptSegDistSq, so no square root is needed.
	 */
	private static final double MAX_HIT_DISTANCE = 5.0D;

	

	public boolean hitTest(Curve curve, NodeHandle bends, GeneralPath path, double x, double y) {
		if (!curve.isVisible()) {
			return false;
		}
		// A result of 0 is a miss; this includes a point inside the self-loop's realizer or inside
		// the ring's hole.
		boolean hitCurve = (findHit(curve, bends, path, x, y) > 0);
		if (hitCurve) {
			// A point within 5 units of either endpoint is reported as no hit, even though it lies
			// on a segment.
			if (curve.getSourcePoint().distanceSq(x, y) < MAX_HIT_DISTANCE
					* MAX_HIT_DISTANCE) {
				return false;
			}
			if (curve.getTargetPoint().distanceSq(x, y) < MAX_HIT_DISTANCE
					* MAX_HIT_DISTANCE) {
				return false;
			}
		}
		return hitCurve;
	}

	/**
	 * Returns a 1-based segment number, or 0 for a miss. For a one-bend self-loop it returns 1 or
	 * 2, depending on which side of the port-to-bend line the point lies.
	 */
	public int findHit(Curve curve, NodeHandle bends, GeneralPath path, double x, double y) {
		boolean cursor = Realizer.flag;
		int k = 0;
		Edge edge = curve.getEdge();
		if ((edge == null) || !edge.isSelfLoop() || (bends.size() != 1)) {
			Point2D sourcePoint = curve.getSourcePoint();
			double startX = sourcePoint.getX();
			double startY = sourcePoint.getY();
			ArrayList seg = new ArrayList();
			// Numbering skips the bends removed at the head, so numbers still count segments of
			// the full bend list. With one leading bend inside the source realizer, the first
			// visible segment is 2.
			k = countCoveredPoints(curve, bends, seg) + 1;
			for (int i1 = 0; i1 < seg.size(); i1++) {
				BendOffset bend = (BendOffset) seg.get(i1);
				double endX = bend.getX();
				double endY = bend.getY();
				double dist = Line2D.ptSegDistSq(startX, startY, endX, endY, x, y);
				// Only a distance strictly below 25 counts, so a point exactly 5 units away
				// misses.
				int c2 = dist < MAX_HIT_DISTANCE * MAX_HIT_DISTANCE ? -1
						: dist == MAX_HIT_DISTANCE * MAX_HIT_DISTANCE ? 0 : 1;
				if (cursor) {
					return c2;
				}
				if (c2 < 0) {
					return k;
				}
				k++;
				startX = endX;
				startY = endY;
				if (cursor) {
					break;
				}
			}
			// Closes with the segment from the last kept bend, or from the source point when none
			// is kept, to the target point.
			Point2D targetPoint = curve.getTargetPoint();
			double dist = Line2D.ptSegDistSq(startX, startY, targetPoint.getX(), targetPoint.getY(), x,
					y);
			if (dist < MAX_HIT_DISTANCE * MAX_HIT_DISTANCE) {
				return k;
			}
		} else {
			// A self-loop with exactly one bend is tested against a ring around the port and the
			// bend, not against segments.
			Realizer realizer = ((Document) edge.getGraph()).getRealizer(edge.getNode());
			if (realizer.contains(x, y)) {
				return 0;
			}
			BendOffset bendOffset = (BendOffset) bends.first();
			double bendX = bendOffset.getX();
			double bendY = bendOffset.getY();
			Point2D bendPt = new Point2D.Double(bendX, bendY);
			double portX = curve.getSourcePort().absoluteX(realizer);
			double portY = curve.getSourcePort().absoluteY(realizer);
			Point2D portPt = new Point2D.Double(portX, portY);
			double distance = portPt.distance(bendPt);
			double margin = 10.0D;
			// The outer circle's diameter is the port-to-bend distance plus 10, centred on their
			// midpoint. Port (0,0) and bend (0,-40) give diameter 50, centred at (0,-20).
			double radius = distance + margin;
			double centerX = (bendX + portX) / 2.0D;
			double centerY = (bendY + portY) / 2.0D;
			Ellipse2D ellipse = new Ellipse2D.Double(centerX - (radius / 2.0D),
					centerY - (radius / 2.0D), radius, radius);
			if (ellipse.contains(x, y)) {
				double innerRadius = 0.0D;
				// With the same numbers the inner diameter is 30, so a hit needs a distance from
				// the centre between 15 and 25.
				if (distance > margin) {
					innerRadius = distance - margin;
				}
				if (innerRadius > 0.0D) {
					ellipse = new Ellipse2D.Double(centerX - (innerRadius / 2.0D),
							centerY - (innerRadius / 2.0D), innerRadius, innerRadius);
					if (ellipse.contains(x, y)) {
						return 0;
					}
				}
				// The sign of this cross product tells which side of the port-to-bend line the
				// point lies on: negative gives 1, otherwise 2.
				if ((x - portX) * (bendY - portY) + (y - portY) * (portX - bendX) < 0.0D) {
					return 1;
				}
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Fills {@code buffer} with {@code bends}, removes the leading bends that lie
	 * inside the source realizer and the trailing bends that lie inside the target
	 * realizer, and keeps the remaining bends in curve order. Returns the number of
	 * bends removed at the head.
	 */
	private static int countCoveredPoints(Curve curve, NodeHandle bends, ArrayList buffer) {
		boolean cursor = Realizer.flag;
		buffer.clear();
		Collections.addAll(buffer, bends.toArray());
		int index = 0;

		Realizer realizer = curve.getSourceRealizer();
		while (true) {
			if (!buffer.isEmpty()) {
				BendOffset cur = (BendOffset) buffer.get(0);
				if (cursor) {
					break;
				}
				if (realizer.contains(cur.getX(), cur.getY())) {
					buffer.remove(cur);
					++index;
					if (!cursor) {
						continue;
					}
				}
			}
			// Reversing puts the last bend at index 0, so the same head-removal loop trims bends
			// from the target end.
			Collections.reverse(buffer);
			realizer = curve.getTargetRealizer();
			break;
		}

		while (!buffer.isEmpty()) {
			BendOffset result = (BendOffset) buffer.get(0);
			int contained = realizer.contains(result.getX(), result.getY()) ? 1 : 0;
			if (cursor) {
				return contained;
			}
			if (contained == 0) {
				break;
			}
			buffer.remove(result);
			if (cursor) {
				break;
			}
		}
		// Restores curve order; the return value counts only the head removals.
		Collections.reverse(buffer);
		return index;
	}

}
