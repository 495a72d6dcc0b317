/*
 * Prices path segments by whether they bend near nodes listed under the bend-node key of the
 * layout data. onInit reads the bend penalty and the last item's box. computeCosts reloads the
 * node list before handing off to the base model. edgeCost reads both the list and the box, so
 * onInit and computeCosts must run before it.
 */
package app.router.polyline;

import app.geom.BoundingBox;
import app.lookup.GraphNode;
import app.layout.NodeBounds;
import app.router.Side;
import app.table.ConstantFactory;

import java.util.List;

class BendPenalty extends BaseCostModel {
	/**
	 * Penalty taken from the spec; zero or below switches the model off through enabled.
	 */
	private double penaltyValue;
	private boolean enabled;
	private List nodeBends;
	/**
	 * Box of the element's last item; a listed node touching it is never excused in edgeCost.
	 */
	private BoundingBox nodeBounds;
	private static final long KEY = ConstantFactory.combine(48215036527772985L, 6450980188674470813L, null).advance(257382772655437L);

	/**
	 * Drops the per-element list and box; penaltyValue and enabled are rewritten by onInit.
	 */
	protected void reset() {
		super.reset();
		nodeBends = null;
		nodeBounds = null;
	}

	protected void onInit(LayoutElement elem) {
		super.onInit(elem);
		penaltyValue = elem.getMetrics().getSpec().getBendPenalty();
		enabled = penaltyValue > 0.0;
		nodeBounds = elem.lastItem().getBox();
	}

	void computeCosts(PenaltyContext ctx, LayoutData data, OrthogonalInterval[] intervals, PathSegment[] segments, double[] costs, double[] scales) {
		long key = KEY ^ 0x7b11340633e8L;
		if (enabled) {
			nodeBends = getBends(ctx.getData());
			// With no listed nodes there is nothing to punish, so zero is recorded and the base
			// pass is skipped unless Config.repeatScan is set.
			if (nodeBends.isEmpty()) {
				recordScalar("punish bends in node to edge distance", 0.0, false);
				if (!Config.repeatScan) {
					return;
				}
			}

			super.computeCosts(ctx, data, intervals, segments, costs, scales);
		} else {
			recordScalar("punish bends in node to edge distance", 0.0, false);
		}
	}

	protected double edgeCost(PenaltyContext ctx, LayoutData data, OrthogonalInterval interval, PathSegment segment, double scale) {
		long key = KEY ^ 0x3743e3a510b4L;
		boolean repeat = Config.repeatScan;
		byte kind = segment.getKind();
		double result = 0.0;
		// Kinds 0 and 4 are free and kind 1 always costs the full penalty; without
		// Config.repeatScan these return at once.
		if (kind == 4 || kind == 0) {
			result = 0.0;
			if (!repeat) {
				recordLabel("punish bends in node to edge distance", result, false);
				return result;
			}
		}
		if (kind == 1) {
			result = penaltyValue;
			if (!repeat) {
				recordLabel("punish bends in node to edge distance", result, false);
				return result;
			}
		}
		sideCheck:
		{
			// For kind 3 the first listed node that lies in the last item's box, or for which
			// overlapsBend is false, sets the full penalty; nodes passing both excuses are
			// skipped.
			if (kind == 3) {
				nodes:
				for (GraphNode node : (List<GraphNode>) nodeBends) {
					do {
						if (!isInsideBounds(node) && this.overlapsBend(ctx.getInterval(), ctx.getSide(), node)) {
							continue nodes;
						}
						result = penaltyValue;
					} while (repeat);
					if (repeat) {
						break sideCheck;
					}
					break;
				}
				recordLabel("punish bends in node to edge distance", result, false);
				return result;
			}
		}
		nodes:
		for (GraphNode node : (List<GraphNode>) nodeBends) {
			do {
				// Other kinds also excuse a node when isBendOutside holds, and result stays zero
				// if every node is excused.
				if (!isInsideBounds(node) && (this.overlapsBend(ctx.getInterval(), ctx.getSide(), node) || this.isBendOutside(segment, node))) {
					continue nodes;
				}
				result = penaltyValue;
			} while (repeat);
			break;
		}

		recordLabel("punish bends in node to edge distance", result, false);
		return result;
	}

	private boolean overlapsBend(OrthogonalInterval interval, Side side, GraphNode node) {
		OrthogonalInterval edge = this.edgeSegment(node, side, true);
		return isBeyond(edge, interval, side) && interval.containsRange(edge);
	}

	/**
	 * For TOP and LEFT this asks whether interval lies above ref minus 1e-6, otherwise below ref
	 * plus 1e-6, so equal locations always count. Example: on BOTTOM, 10.0 against 10.0000005
	 * gives true.
	 */
	private boolean isBeyond(OrthogonalInterval interval, OrthogonalInterval ref, Side side) {
		if (side != Side.TOP && side != Side.LEFT) {
			return interval.getLocation() < ref.getLocation() + 1.0E-6;
		} else {
			return interval.getLocation() > ref.getLocation() - 1.0E-6;
		}
	}

	/**
	 * Beyond the outer edge of the first side gives false and overlap within 1e-6 gives true;
	 * otherwise the last interval is tested against the outer edge of the second side.
	 */
	private boolean isBendOutside(PathSegment segment, GraphNode node) {
		Side side = segment.getFirstSide();
		OrthogonalInterval edge = this.edgeSegment(node, side, false);
		if (isBeyond(segment.getFirstInterval(), edge, side)) {
			return false;
		} else if (segment.getFirstInterval().overlapsWithin(edge, 1.0E-6)) {
			return true;
		} else {
			side = segment.getSecondSide();
			edge = this.edgeSegment(node, side, false);
			return isBeyond(segment.getLastInterval(), edge, side);
		}
	}

	/**
	 * Example: box left 10, top 20, width 30, height 40 on TOP gives range 10 to 40 at 20 when
	 * inner and at 60 when outer; LEFT and other sides use the vertical range instead.
	 */
	private OrthogonalInterval edgeSegment(GraphNode node, Side side, boolean inner) {
		NodeBounds bounds = getContext().getGraph().getNodeBounds(node);
		if (side.equals(Side.TOP)) {
			return new OrthogonalInterval(bounds.getLeft(), bounds.getLeft() + bounds.getWidth(), bounds.getTop() + (inner ? 0.0 : bounds.getHeight()), true);
		} else if (side.equals(Side.BOTTOM)) {
			return new OrthogonalInterval(bounds.getLeft(), bounds.getLeft() + bounds.getWidth(), bounds.getTop() + (inner ? bounds.getHeight() : 0.0), true);
		} else {
			return side.equals(Side.LEFT) ? new OrthogonalInterval(bounds.getTop(), bounds.getTop() + bounds.getHeight(), bounds.getLeft() + (inner ? 0.0 : bounds.getWidth()), false) : new OrthogonalInterval(bounds.getTop(), bounds.getTop() + bounds.getHeight(), bounds.getLeft() + (inner ? bounds.getWidth() : 0.0), false);
		}
	}

	private boolean isInsideBounds(GraphNode node) {
		return boundsContain(nodeBounds, node);
	}

	/**
	 * The node box grows by 1e-6 on each side before intersecting, so nodes that close to bb still
	 * count.
	 */
	private boolean boundsContain(BoundingBox bb, GraphNode node) {
		NodeBounds nodeBox = getContext().getGraph().getNodeBounds(node);
		BoundingBox check = new BoundingBox(nodeBox.getX() - 1.0E-6, nodeBox.getY() - 1.0E-6, nodeBox.getWidth() + 2.0E-6, nodeBox.getHeight() + 2.0E-6);
		return check.intersects(bb);
	}

	private static List getBends(LayoutData data) {
		return (List) data.get(Keys.BEND_NODES);
	}
}
