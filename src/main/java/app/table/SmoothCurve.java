/*
 * A Curve that adds a smooth flag. The flag selects which ModeResolver method chooseMode calls,
 * and it is serialized after a version byte. The class also inserts and removes bends with change
 * events, finds the segment under a point within 5 units, and computes bounds from bends, ports
 * and visible labels. It tests rectangle intersection with cheap point checks first. Self-loops
 * with fewer than two bends use Curve's own segment lookup and bounds.
 */
package app.table;

import app.geom.BoundingBox;
import app.io.UnsupportedVersionException;
import app.lookup.Edge;
import app.lookup.ListCursor;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SmoothCurve extends Curve {

	
	/**
	 * Starts false, is copied only from another SmoothCurve, and is written after the superclass
	 * state.
	 */
	private boolean smooth;

	public SmoothCurve() {
		this.smooth = false;
	}

	/**
	 * Creates a copy of the given source curve.
	 * 
	 * @param curve
	 *            the curve to copy.
	 */
	public SmoothCurve(Curve curve) {
		super(curve);
		// Copying from any other Curve type yields an unsmoothed curve.
		if (curve instanceof SmoothCurve && !Realizer.flag) {
			this.smooth = ((SmoothCurve) curve).isSmooth();
		} else {
			this.smooth = false;
		}
	}

	@Override
	public Curve createCopy(Curve copy) {
		// Copies the argument, not this curve.
		return new SmoothCurve(copy);
	}

	/**
	 * Specifies whether this curve is drawn smoothed. By default it is not.
	 * 
	 * @param smooth
	 *            the new value.
	 * @see #isSmooth()
	 */
	public void setSmooth(boolean smooth) {
		// A change event fires only when the value really changes.
		if (smooth != this.smooth) {
			this.smooth = smooth;
			fireChanged();
		}
	}

	/**
	 * Returns <code>true</code> if this curve is drawn smoothed.
	 */
	public boolean isSmooth() {
		return smooth;
	}

	@Override
	public boolean isSmoothed() {
		return isSmooth();
	}

	@Override
	public BendOffset createPointAfter(double x, double y, BendOffset lastPoint, int eventKind) {
		BendOffset newLast = new BendOffset(this, x, y);
		linkPoint(newLast, lastPoint, eventKind);
		return newLast;
	}

	@Override
	public void linkPoint(BendOffset newLast, BendOffset lastPoint, int eventKind) {
		boolean cursor = Realizer.flag;
		// eventKind 0 inserts newLast before lastPoint, anchoring on the end cursor when lastPoint
		// is the last point. Other kinds insert after lastPoint, anchoring on the head cursor when
		// lastPoint is the first point.
		if (eventKind == 0) {
			if (points.size() > 0 && lastPoint == points.last()) {
				points.insertBefore(newLast, points.endCursor());
				if (!cursor) {
					fireChanged();
					return;
				}
			}
			points.insertBefore(newLast, points.cursorOf(lastPoint));
			if (!cursor) {
				fireChanged();
				return;
			}
		}
		if (points.size() > 0 && lastPoint == points.first()) {
			points.insertAfter(newLast, points.headCursor());
			if (cursor) {
				points.insertAfter(newLast, points.cursorOf(lastPoint));
			}
		} else {
			points.insertAfter(newLast, points.cursorOf(lastPoint));
		}
		fireChanged();
	}

	@Override
	public BendOffset addPointAt(double x, double y) {
		// Segment s ends at bend s-1, so the new point goes before that bend, inside the hit
		// segment. A hit on segment 2 inserts before the second bend; a miss (0) or the final
		// segment to the target falls back to createBend.
		int segment = findSegmentIndex(x, y);
		if (segment > 0 && segment <= points.size()) {
			BendOffset afterPoint = (BendOffset) points.get(segment - 1);
			return createPointAfter(x, y, afterPoint, 0);
		} else {
			return createBend(x, y);
		}
	}

	@Override
	public BendOffset removePoint(BendOffset bendOffset) {
		points.remove(bendOffset);
		fireChanged();
		return bendOffset;
	}

	@Override
	public int findSegmentIndex(double x, double y) {
		boolean cursor = Realizer.flag;
		if (getEdge().isSelfLoop() && bendCount() < 2) {
			return super.findSegmentIndex(x, y);
		}
		if (isPathDirty()) {

			updatePath();
		}

		// Segment 1 runs from the source point to the first bend. With two bends, a hit on the
		// last leg to the target returns 3; a miss returns 0.
		int result = 1;
		Point2D srcPt = getSourcePoint();
		double x1 = srcPt.getX();
		double y1 = srcPt.getY();

		ListCursor lc = points.headCursor();
		int distResult;
		while (true) {
			if (lc == null) {
				Point2D tgtPt = getTargetPoint();
				double distSq = Line2D.ptSegDistSq(x1, y1, tgtPt.getX(), tgtPt.getY(), x, y);
				distResult = distSq < 25.0D ? -1
						: distSq == 25.0D ? 0 : 1;
				break;
			}
			BendOffset p = (BendOffset) lc.current();
			double x2 = p.getX();
			double y2 = p.getY();
			double dist = Line2D.ptSegDistSq(x1, y1, x2, y2, x, y);
			int c2 = dist < 25.0D ? -1
					: dist == 25.0D ? 0 : 1;
			if (cursor) {
				distResult = c2;
				break;
			}
			if (c2 < 0) {
				return result;
			}
			x1 = x2;
			y1 = y2;
			lc = lc.next();
			++result;
		}
		if (distResult < 0) {
			return result;
		} else {
			return 0;
		}
	}

	@Override
	Rectangle2D.Float computeBounds(Rectangle2D.Float result) {
		boolean cursor = Realizer.flag;
		Edge edge = getEdge();
		if (edge.isSelfLoop() && bendCount() < 2) {
			Rectangle2D.Float bounds = super.computeBounds(result);
			if (bendCount() == 1) {
				BendOffset bendOff = points.single();
				bounds.add(bendOff.getX(), bendOff.getY());
			}
			return bounds;
		}
		// initialize bounding box with target point
		Point2D targetPoint = getTargetPoint();
		// A supplied rectangle is reused, otherwise a new 1x1 box is created; either way it is
		// seeded at the target point.
		if (result != null) {
			result.setFrame(targetPoint.getX(), targetPoint.getY(), 1, 1);
		}
		if (result == null || cursor) {
			result = new Rectangle2D.Float((float) targetPoint.getX(),
					(float) targetPoint.getY(), 1 , 1);
		}

		ListCursor lc = points.headCursor();
		while (lc != null) {
			BendOffset bendOff = (BendOffset) lc.current();
			result.add(bendOff.getX(), bendOff.getY());
			lc = lc.next();
			if (cursor) {
				break;
			}
		}

		Port sourcePort = getSourcePort();
		Port targetPort = getTargetPort();

		// Lets each port widen the box by its own extent on its realizer.
		sourcePort.extendBounds(result, getSourceRealizer());
		targetPort.extendBounds(result, getTargetRealizer());

		// The box is widened by each visible label that has text or a model, and the result is
		// written back only after the loop.
		double xmin = result.getX();
		double xmax = result.getX() + result.getWidth();
		double ymin = result.getY();
		double ymax = result.getY() + result.getHeight();

		int labelCount = labelCount() - 1;
		while (labelCount >= 0) {
			Annotation ann = getLabel(labelCount);
			if (cursor) {
				return result;
			}
			if (ann.isVisible()) {
				if ((ann.getText().length() != 0) || (ann.getModel() != null)) {
					BoundingBox bb = ann.getBox();
					xmax = Math.max(bb.x + bb.width, xmax);
					xmin = Math.min(bb.x, xmin);
					ymax = Math.max(bb.y + bb.height, ymax);
					ymin = Math.min(bb.y, ymin);
				}
			}
			--labelCount;
			if (cursor) {
				return result;
			}
		}

		result.setFrame(xmin, ymin, xmax - xmin, ymax - ymin);

		return result;
	}

	@Override
	public boolean intersectsArea(Rectangle2D rect, boolean labels) {
		boolean cursor = Realizer.flag;
		if (!isPathDirty()) {
			// The cached bounds are used for early rejection only while the path is not dirty.
			if (bounds != null && !bounds.intersects(rect)) {
				return false;
			}
		}
		// Point containment is checked first and is cheaper than the segment intersection walk
		// below.
		if (points.size() > 0) {
			ListCursor lc = points.headCursor();
			while (true) {
				if (lc == null) {
					break;
				}
				BendOffset bendOff = (BendOffset) lc.current();
				if (rect.contains(bendOff.getX(), bendOff.getY())) {
					return true;
				}
				lc = lc.next();
				if (cursor) {
					break;
				}
			}
		}
		Point2D targetPoint = getTargetPoint();
		if (rect.contains(targetPoint)) {
			return true;
		}
		Point2D sourcePoint = getSourcePoint();
		if (rect.contains(sourcePoint)) {
			return true;
		}

		if (labels) {
			int labelCount = labelCount() - 1;
			while (labelCount >= 0) {
				Annotation ann = getLabel(labelCount);
				if (ann.isVisible()) {
					if ((ann.getText().length() != 0) || (ann.getModel() != null)) {
						BoundingBox bb = ann.getBox();
						if (rect.intersects(bb.x, bb.y, bb.width, bb.height)) {
							return true;
						}
					}
				}
				--labelCount;
				if (cursor) {
					break;
				}
			}
		}

		// Walks the polyline from the source point through each bend to the target point.
		double xn = sourcePoint.getX();
		double yn = sourcePoint.getY();

		if (points.size() > 0) {
			ListCursor lc = points.headCursor();
			while (lc != null) {
				BendOffset bendOff = (BendOffset) lc.current();
				boolean intersects = rect.intersectsLine(xn, yn, bendOff.getX(),
						bendOff.getY());
				if (cursor) {
					return intersects;
				}
				if (intersects) {
					return true;
				}
				xn = bendOff.getX();
				yn = bendOff.getY();
				lc = lc.next();
				if (cursor) {
					break;
				}
			}
		}
		return rect.intersectsLine(xn, yn, targetPoint.getX(), targetPoint.getY());
	}

	@Override
	protected byte chooseMode(Point2D sourceCenter, Point2D targetCenter) {
		// without bends, one bend is created above the source realizer
		boolean selfLoopToBeSet = false;
		// A new self-loop bend sits above the port by the realizer height plus 10: port y 100 and
		// height 30 give y 60.
		if (getEdge().isSelfLoop()) {
			if (bendCount() == 0) {
				Port port = getSourcePort();
				Realizer realizer = getSourceRealizer();
				double x = port.absoluteX(realizer);
				double y = port.absoluteY(realizer);
				createBend(x, y - 10 - realizer.getHeight());
				selfLoopToBeSet = true;
			}
			if (bendCount() == 1) {
				selfLoopToBeSet = true;
			}
		}
		if (selfLoopToBeSet) {
			return ModeResolver.resolveSelfLoop(this, path, sourceCenter, targetCenter);
		} else {
			// Non-self-loops choose between the smooth and default resolvers according to the
			// flag.
			if (smooth) {
				return ModeResolver.resolveSmooth(this, path, sourceCenter, targetCenter);
			} else {
				return ModeResolver.resolveDefault(this, path, sourceCenter, targetCenter);
			}
		}
	}

	@Override
	public void exportPath(PathSink target) {
		target.appendPath(getPath().getPathIterator(null));
	}

	@Override
	public void writeState(ObjectOutputStream oos) throws IOException {
		// Version 1 means the superclass state followed by the flag; readState also accepts
		// version 0, which has no flag.
		oos.writeByte(1);
		super.writeState(oos);
		oos.writeBoolean(smooth);

	}

	@Override
	public void readState(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		boolean cursor = Realizer.flag;
		// Version 0 streams get smooth = false; any byte other than 0 or 1 throws
		// UnsupportedVersionException.
		switch (ois.readByte()) {
			case 0:
				super.readState(ois);
				this.smooth = false;
				if (!cursor) {
					return;
				}
				// fall through
			case 1:
				super.readState(ois);
				this.smooth = ois.readBoolean();
				if (!cursor) {
					return;
				}
				throw new UnsupportedVersionException();
			default:
				throw new UnsupportedVersionException();
		}
	}
}
