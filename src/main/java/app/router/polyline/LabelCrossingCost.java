/*
 * Registers each edge label's enlarged box, with a per-label cost factor, as an area whose
 * crossing adds cost. Later it gathers the labels and factors registered for a layout item into
 * that item's data. addCrossingCosts sets the enabled flag that storeCosts reads, so it must run
 * first. When the flag is off, neither method adds anything beyond what the base class does.
 */
package app.router.polyline;

import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.router.polyline.LabelKeys;
import app.layout.LayoutGraph;
import app.layout.NodeBounds;
import app.table.ConstantFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LabelCrossingCost extends CostModelBase {
    boolean enabled;

    private static final long hashSeed = ConstantFactory.combine(2600835813070654182L, 9059854965523687227L, null).advance(10032084114129L);
    private static final double EDGE_MARGIN = 3.0;

    public void addCrossingCosts(RoutingContext context, CostCollector coster) {
        long key = hashSeed ^ 0x4607afa05242L;
        boolean aborted = RoutingOptions.abortFlag;
        super.addCrossingCosts(context, coster);
        RoutingOptions config = context.getConfig();
        // Read here and reused by storeCosts.
        enabled = config.isEnabled();
        if (!enabled) {
            return;
        }

        DataProvider labelFactors = context.getGraph().getDataProvider("y.layout.router.polyline.EdgeRouter.LABEL_CROSSING_COST_FACTOR_DPKEY");
        LayoutGraph graph = context.getGraph();
        DataProvider labelFilter = graph.getDataProvider(LabelKeys.IGNORE_KEY);
        EdgeCursor edges = graph.edgeCursor();
        for (; edges.valid(); edges.next()) {
            Edge edge = edges.current();
            // Edges excluded by the configuration add no labels.
            boolean included = !config.isIgnored(edge, graph);
            if (included) {
                EdgeLayout layout = graph.getEdgeLayout(edge);
                NodeBounds sourceBounds = graph.getNodeBounds(edge.getSource());
                NodeBounds targetBounds = graph.getNodeBounds(edge.getTarget());
                EdgeLabel[] labels = graph.getLabels(edge);
                for (EdgeLabel eachLabel : labels) {
                    if (aborted) break;
                    // Labels marked in the ignore provider are skipped.
                    if (labelFilter != null && labelFilter.getBool(eachLabel)) {
                        continue;
                    }
                    app.geom.BoundingBox bounds = LabelCrossingCost.computeLabelBounds(eachLabel, layout, sourceBounds, targetBounds);
                    // Without a factor provider, each label weighs 1.0.
                    double factor = labelFactors != null ? labelFactors.getDouble(eachLabel) : 1.0;
                    coster.add(bounds, new CrossingCostInfo(eachLabel, factor, null));
                    if (aborted) break;
                }
                if (aborted) break;
            }
            if (aborted) break;
        }
    }

    private static app.geom.BoundingBox computeLabelBounds(EdgeLabel label, EdgeLayout edge, NodeBounds src, NodeBounds dst) {
        app.geom.PlacementKey placement = label.getSize();
        // The placer positions the label along the edge layout between the two end nodes, and the
        // box it returns is then grown. For example, a 10 by 4 box at (5, 5) becomes 16 by 10 at
        // (2, 2).
        app.geom.BoundingBox bounds = label.getPlacer().place(placement, edge, src, dst, label.getOffset()).getBox();
        // enlarge the label box by a margin of 3 on every side
        return new app.geom.BoundingBox(bounds.getX() - EDGE_MARGIN, bounds.getY() - EDGE_MARGIN, bounds.getWidth() + 2.0 * EDGE_MARGIN, bounds.getHeight() + 2.0 * EDGE_MARGIN);
    }

    public void storeCosts(LayoutData data) {
        boolean aborted = RoutingOptions.abortFlag;
        if (!enabled) {
            return;
        }
        List labels = new ArrayList();
        List factors = new ArrayList();
        // Only entries holding a CrossingCostInfo count. Labels and factors are filled in step, so
        // index i of both lists describes the same label.
        Iterator labelInfos = getStore().entriesFor(data).iterator();
        while (labelInfos.hasNext()) {
            DataEntry labelInfo = (DataEntry)labelInfos.next();
            boolean hasCrossingCostInfo = labelInfo.getValue() instanceof CrossingCostInfo;
            if (aborted) break;
            if (!hasCrossingCostInfo) continue;
            CrossingCostInfo costInfo = (CrossingCostInfo)labelInfo.getValue();
            labels.add(CrossingCostInfo.getLabel(costInfo));
            factors.add(new Double(CrossingCostInfo.getFactor(costInfo)));
            if (!aborted) continue;
            break;
        }
        // Nothing is stored when no label was found, so any earlier values under these keys stay.
        if (labels.size() > 0) {
            data.put(Keys.LABELS, labels);
            data.put(Keys.FACTORS, factors);
        }
    }
}
