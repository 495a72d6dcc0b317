/*
 * Implements LayoutAccess by casting each node argument to NodeState and reading the node list and
 * boxes from one LayoutGroup; vertical bounds come from the given rectangle.
 */
package app.model.graph;

import app.geom.Insets2;
import app.table.Document;
import app.lookup.GraphNode;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

final class LayoutAdapter implements LayoutAccess {
	/**
	 * Kept by reference, so getBoundsMinY and getBoundsMaxY reflect any later change to the
	 * rectangle.
	 */
	private final Rectangle2D bounds;
	private final LayoutGroup graph;

	LayoutAdapter(Rectangle2D bounds, LayoutGroup graph) {
		this.bounds = bounds;
		this.graph = graph;
	}

	public double getNodeHeight(Object node) {
		return ((NodeState) node).getHeight();
	}

	public void setNodeHeight(Object node, double height) {
		((NodeState) node).setHeight(height);
	}

	public double getNodeMinimumHeight(Object node) {
		return ((NodeState) node).getMinimumHeight();
	}

	public Insets2 getNodeInsets(Object node) {
		return ((NodeState) node).getInsets();
	}

	public int getNodeMemberCount(Object node) {
		return ((NodeState) node).getMemberCount();
	}

	public Collection getNodeMembers(Object node) {
		return ((NodeState) node).getMembers();
	}

	/**
	 * Insets2 takes top, left, bottom, right, so makeInsets(5, 7) yields top 5, bottom 7 and zero
	 * on both sides.
	 */
	public Insets2 makeInsets(double top, double bottom) {
		return new Insets2(top, 0, bottom, 0);
	}

	public double getInsetsLeft(Insets2 insets) {
		return insets.left;
	}

	public double getInsetsRight(Insets2 insets) {
		return insets.right;
	}

	public double getInsetsTop(Insets2 insets) {
		return insets.top;
	}

	public double getInsetsBottom(Insets2 insets) {
		return insets.bottom;
	}

	public double getBoundsMinY() {
		return bounds.getY();
	}

	public double getBoundsMaxY() {
		return bounds.getMaxY();
	}

	public double getLayoutPosition(Document g, GraphNode n) {
		// Reads the y coordinate from the given Document, not from this adapter's bounds or group.
		return g.getY(n);
	}

	public Collection getAllNodes() {
		// Returns the group's own node collection, so changes made through it show up in the
		// group.
		return graph.nodes;
	}

	public Insets2 getNodeBox(Object node) {
		return (Insets2) graph.boxes.get(node);
	}

}
