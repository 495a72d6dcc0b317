/*
 * Grows styled node realizers to their preferred size, or sets them to computed bounds, never
 * below the size style's minimum; for Root realizers it also sums row and column insets into label
 * insets.
 */
package app.model.graph;

import app.geom.Insets2;
import app.geom.PlacementKey;
import app.model.ItemStyle;
import app.table.Realizer;
import app.graph.view.GroupingManager;
import app.graph.view.NodeGeometry;
import app.graph.view.StyledNodeRealizer;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Resizes styled node realizers to fit their content and computes
 * the label insets of table roots.
 */
final class NodeAutoSizer extends NodeGeometry {
	private static final Insets2 defaultInsets = new Insets2(0.0, 0.0, 0.0, 0.0);

	NodeAutoSizer() {
	}

	/** Enforces a minimum size on a node. */
	public void enforceMinimumSize(Realizer realizer) {
		if (!(realizer instanceof StyledNodeRealizer))
			return;
		StyledNodeRealizer sw = (StyledNodeRealizer) realizer;
		if (!sw.isSizeDirty())
			return;
		// Clearing the flag first means a later call does nothing until the size is marked dirty
		// again.
		sw.setSizeDirty(false);

		if (sw.isGrowOnly() || needsAutoSize(sw)) {
			if (!getAutoSize())
				return;
			Dimension2D size = getPreferredSize(sw);
            double[] dim = new double[]{size.getWidth(), size.getHeight()};

			clampToMinimum(realizer, dim);

			// Each dimension only grows: a 40 by 30 node with a clamped preferred size of 50 by 20
			// becomes 50 by 30, keeping its x and y.
			boolean resize = false;

			double theWidth = sw.getWidth();
			if (theWidth < dim[0]) {
				resize = true;
				theWidth = dim[0];
			}

			double theHeight = sw.getHeight();
			if (theHeight < dim[1]) {
				resize = true;
				theHeight = dim[1];
			}

			if (!resize)
				return;

			sw.setBounds(sw.getX(), sw.getY(), theWidth, theHeight);
			if (!Root.flowFlag)
				return;
		}

		Rectangle2D box = computeNodeBounds(realizer);

		double[] dim = new double[] { box.getWidth(), box.getHeight() };

		clampToMinimum(realizer, dim);

		realizer.setBounds(box.getX(), box.getY(), dim[0], dim[1]);
	}

	private void clampToMinimum(Realizer realizer, double[] dim) {
		ItemStyle style = realizer.getSizeStyle();
		if (style != null) {
			PlacementKey minimum = style.getMinimumSize();
			// Each dimension is raised to its minimum, so 10 by 50 with a minimum of 20 by 20
			// becomes 20 by 50; a null size style leaves dim unchanged.
			if (dim[0] < minimum.width || dim[1] < minimum.height) {
				dim[0] = Math.max(dim[0], minimum.width);
				dim[1] = Math.max(dim[1], minimum.height);
			}
		}
	}

	private boolean needsAutoSize(Realizer nr) {
		GroupingManager groupInfo = getGraphInfo(nr);
		// True when the realizer has no grouping manager or the node's group info is inactive.
		return groupInfo == null || !groupInfo.getInfo(nr.getNode()).isActive();
	}

	public Insets2 computeLabelInsets(Realizer nr) {
		if (nr instanceof Root) {
			Root graph = (Root) nr;
			InsetAccumulator metrics = new InsetAccumulator();
			Root.addRowInsets(graph, metrics);
			Root.addColumnInsets(graph, metrics);
			return new Insets2(metrics.top, metrics.left, metrics.bottom, metrics.right);
		}
		// Every non-Root realizer receives this same zero-insets instance.
		return defaultInsets;
	}

	static Insets2 getDefaultInsets() {
		return defaultInsets;
	}

}
