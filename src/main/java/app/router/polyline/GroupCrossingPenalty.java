/*
 * Charges a group penalty when a routing step enters or leaves a group node of the hierarchy.
 * setContext caches the hierarchy and onInit reads the penalty, both endpoints and the first and
 * last item boxes, so both must run before the cost methods. baseCost adds the penalty once when
 * another context exists and either side's group list holds a group unrelated to the endpoints.
 * computeCosts fills every cost slot when crossesGroup finds a penalized change between the
 * context's group list and the new one.
 */
package app.router.polyline;

import app.geom.BoundingBox;
import app.layout.NodeBounds;
import app.lookup.GraphNode;
import app.router.hierarchy.Graph;
import app.table.ConstantFactory;

import java.util.Arrays;
import java.util.List;

class GroupCrossingPenalty extends BaseCostModel {
	private static final double EPSILON = 1.0E-6;
	private double penaltyValue;
	private GraphNode sourceNode;
	private GraphNode targetNode;
	private BoundingBox sourceCellBounds;
	private BoundingBox targetCellBounds;
	private Graph graph;
	private boolean enabled;
	private static final long KEY = ConstantFactory.combine(-7384960476408929890L, 8246172435295357906L, null).advance(56733082220279L);

	/**
	 * penaltyValue and enabled are left for onInit to overwrite.
	 */
	protected void reset() {
		super.reset();
		this.sourceNode = null;
		this.targetNode = null;
		this.sourceCellBounds = null;
		this.targetCellBounds = null;
		this.graph = null;
	}

	protected void setContext(RoutingContext ctx) {
		super.setContext(ctx);
		this.graph = ctx.getHierarchy();
	}

	protected void onInit(LayoutElement elem) {
		super.onInit(elem);
		this.penaltyValue = elem.getMetrics().getSpec().getGroupPenalty();
		this.enabled = penaltyValue > 0.0;
		// Endpoints and boxes are read only while the penalty is active, so otherwise they stay
		// null after reset.
		if (this.enabled) {
			this.sourceNode = elem.getSpec().source();
			this.targetNode = elem.getSpec().target();
			this.sourceCellBounds = elem.firstItem().getBox();
			this.targetCellBounds = elem.lastItem().getBox();
		}

	}

	protected double baseCost(PenaltyContext ctx) {
		double value = 0.0;
		if (this.enabled) {
			if (ctx.getOther() != null) {
				LayoutData data = ctx.getData();
				LayoutData other = ctx.getOther().getData();
				boolean hasData = this.hasGroupNode(data);
				boolean hasOther = this.hasGroupNode(other);
				// Any qualifying node on either side adds the penalty once, not once per node.
				if (hasData || hasOther) {
					value += this.penaltyValue;
				}
			}

			return value;
		} else {
			return 0.0;
		}
	}

	void computeCosts(PenaltyContext ctx, LayoutData data, OrthogonalInterval[] intervals, PathSegment[] segments, double[] costs, double[] scales) {
		long key = KEY ^ 0x4417a44a3100L;
		double cost = 0.0;
		if (this.enabled) {
			if (this.crossesGroup(ctx, data)) {
				cost = this.penaltyValue;
				// With no crossing the costs array is left untouched and zero is recorded.
				if (cost > 0.0) {
					Arrays.fill(costs, cost);
				}
			}
		} else {
			cost = 0.0;
		}

		this.recordScalar("punish group node crossing", cost, false);
	}

	/**
	 * Scans the group list in order and stops at the first qualifying node; an empty list gives
	 * false.
	 */
	private boolean hasGroupNode(LayoutData data) {
		boolean repeat = Config.repeatScan;
		for (GraphNode node : (List<GraphNode>) getGroups(data)) {
			boolean group = this.graph.isGroup(node);
			// A group node counts only if it is neither endpoint nor one of their ancestors.
			while (group && !this.reachesSourceNode(node) && !this.pathContains(node, this.targetNode)) {
				group = true;
				if (!repeat) {
					return group;
				}
			}
		}

		return false;
	}

	private boolean crossesGroup(PenaltyContext ctx, LayoutData data) {
		List origGroups = getGroups(ctx.getData());
		List newGroups = getGroups(data);
		// An entered group outside the last item's box decides at once; one inside it falls
		// through to the leaving check.
		GraphNode groupIn = findGroupEntered(origGroups, newGroups);
		if (groupIn != null && !this.inTargetCell(groupIn)) {
			return true;
		} else {
			GraphNode exitNode = findGroupLeft(origGroups, newGroups);
			if (exitNode != null) {
				boolean inSource = this.inSourceCell(exitNode);
				boolean inTarget = this.inTargetCell(exitNode);
				// A group being left is penalized only if it lies inside the last item's box and
				// is not the first endpoint. It is also excused when it is the last endpoint and
				// touches the first item's box.
				if (inTarget && (!inTarget || exitNode != this.sourceNode) && (!inSource || exitNode != this.targetNode)) {
					return true;
				}
			}

			return false;
		}
	}

	private boolean inTargetCell(GraphNode node) {
		return this.isInBounds(this.targetCellBounds, node);
	}

	private boolean inSourceCell(GraphNode node) {
		return this.isInBounds(this.sourceCellBounds, node);
	}

	private boolean isInBounds(BoundingBox bb, GraphNode node) {
		NodeBounds nodeBox = this.getContext().getGraph().getNodeBounds(node);
		// The node box grows by EPSILON on each side, so width and height grow by 2e-6 before
		// intersecting bb.
		BoundingBox check = new BoundingBox(nodeBox.getX() - EPSILON, nodeBox.getY() - EPSILON, nodeBox.getWidth() + 2.0 * EPSILON, nodeBox.getHeight() + 2.0 * EPSILON);
		return check.intersects(bb);
	}

	// First group node of the new list that the original list does not contain.
	private GraphNode findGroupEntered(List orig, List groups) {
		boolean repeat = Config.repeatScan;
		// Membership uses List.contains, so equality follows GraphNode.equals, and list order
		// decides which group is returned.
		for (GraphNode node : (List<GraphNode>) groups) {
			while (true) {
				GraphNode candidate = node;
				if (!this.graph.isGroup(candidate) || orig.contains(candidate)) {
					break;
				}
				node = candidate;
				if (!repeat) {
					return node;
				}
			}
		}

		return null;
	}

	// First group node of the original list that the new list does not contain.
	private GraphNode findGroupLeft(List orig, List groups) {
		boolean repeat = Config.repeatScan;
		for (GraphNode node : (List<GraphNode>) orig) {
			while (true) {
				GraphNode candidate = node;
				if (!this.graph.isGroup(candidate) || groups.contains(candidate)) {
					break;
				}
				node = candidate;
				if (!repeat) {
					return node;
				}
			}
		}

		return null;
	}

	private boolean reachesSourceNode(GraphNode node) {
		return this.pathContains(node, this.sourceNode);
	}

	/**
	 * Walks from endpoint up through parents and stops before the root, so the root never matches
	 * while endpoint itself can. With Config.repeatScan set, only endpoint is compared.
	 */
	private boolean pathContains(GraphNode node, GraphNode endpoint) {
		for (GraphNode current = endpoint; current != this.graph.getRoot(); current = this.graph.getParent(current)) {
			if (current == node) {
				return true;
			}

			if (Config.repeatScan) {
				break;
			}
		}

		return false;
	}

	/**
	 * Raw list stored under the group-node key; callers cast its elements to GraphNode.
	 */
	private List getGroups(LayoutData data) {
		return (List) data.get(Keys.GROUP_NODES);
	}
}
