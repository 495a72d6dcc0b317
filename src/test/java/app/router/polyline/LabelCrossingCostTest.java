/*
 * Checks that LabelCrossingCost turns edge labels into obstacles grown by 3 and hands them to the
 * cells they reach. The first test uses TestGraph with hand-placed labels, a per-label ignore
 * flag, per-label cost factors and an ignored edge. It then asks storeCosts which labels and
 * factors land in two cells. The second test uses a Document with a bent, labelled edge and
 * compares the collected obstacle box with the painted label bounds.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.BoundingBox;
import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.EdgeModel;
import app.layout.NodeBounds;
import app.lookup.Edge;
import app.lookup.EdgeMap;
import app.lookup.GraphNode;
import app.router.hierarchy.Graph;
import app.table.Document;
import app.util.MapFactory;
import org.junit.jupiter.api.Test;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LabelCrossingCostTest {
    @Test
    void eachLabelBecomesAGrownObstacleWithItsFactor() {
        TestGraph graph = new TestGraph();
        GraphNode source = graph.node(0, 0, 10, 10), target = graph.node(100, 0, 10, 10);
        Edge edge = graph.createEdge(source, target);
        // left is put into options.ignored below, so its label other must not reach any cell.
        Edge left = graph.createEdge(target, source);
        // All three labels get the same position from Label.place, so only the ignore flag and the
        // ignored edge keep ignored and other out of the over cell.
        Label label = new Label(), ignored = new Label(), other = new Label();
        // TestGraph looks labels up under the edge index joined with "labels".
        graph.layouts.put(edge.getIndex() + "labels", new EdgeLabel[]{label, ignored});
        graph.layouts.put(left.getIndex() + "labels", new EdgeLabel[]{other});
        EdgeMap ignore = MapFactory.createEdgeMap(), factors = MapFactory.createEdgeMap();
        ignore.setBool(ignored, true);
        // Only label gets a factor; 2.5 is the value expected back under FACTORS.
        factors.setDouble(label, 2.5);
        graph.addDataProvider(LabelKeys.IGNORE_KEY, ignore);
        graph.addDataProvider("y.layout.router.polyline.EdgeRouter.LABEL_CROSSING_COST_FACTOR_DPKEY", factors);
        RoutingOptions options = new RoutingOptions();
        options.ignored.add(left);
        LabelCrossingCost model = new LabelCrossingCost();
        // addCrossingCosts has to run before storeCosts, which reads the obstacles it built.
        model.addCrossingCosts(new RoutingContext(graph, options, null), new CostCollector());

        // the label box (10,20,30,8) grown by 3 reaches into this cell, the label itself only touches it
        LayoutData over = new LayoutData(new BoundingBox(0, 15, 10, 5));
        model.storeCosts(over);
        assertEquals(List.of(label), over.get(Keys.LABELS));
        assertEquals(List.of(2.5), over.get(Keys.FACTORS));
        // The grown box spans x 7 to 43, so a cell starting at x 44 lies 1 past it and gets no
        // LABELS entry.
        LayoutData beside = new LayoutData(new BoundingBox(44, 15, 10, 5));
        model.storeCosts(beside);
        assertNull(beside.get(Keys.LABELS));
    }

    @Test
    void aPlainLabelOnABentEdgeIsAnObstacleWhereItIsPainted() {
        Document doc = new Document();
        Edge edge = doc.createEdge(doc.createSizedLabeledNode(0, 0, 20, 20, "s"), doc.createSizedLabeledNode(200, 0, 20, 20, "t"));
        doc.getEdgeRealizer(edge).createBend(100, 80);
        doc.setLabelText(edge, "s-t");
        CostCollector collector = new CostCollector();
        // The hierarchy here has no groups, and collector receives the obstacle entries.
        new LabelCrossingCost().addCrossingCosts(new RoutingContext(doc, new RoutingOptions(), new Graph(Map.of(), Set.of())), collector);

        // painted at the middle of the path, the bend
        Rectangle2D.Double painted = doc.getEdgeRealizer(edge).getLabel(0).getBounds();
        assertEquals(100, painted.getCenterX(), 1e-9);
        assertEquals(80, painted.getCenterY(), 1e-9);
        // The first entry found for a cell covering the whole drawing is the label's obstacle.
        BoundingBox box = ((DataEntry) collector.entriesFor(new LayoutData(new BoundingBox(0, 0, 200, 200))).iterator().next()).getBox();
        // Growing by 3 moves x and y by −3 and adds 6 to width and height.
        assertArrayEquals(new double[]{painted.x - 3, painted.y - 3, painted.width + 6, painted.height + 6},
                new double[]{box.getX(), box.getY(), box.getWidth(), box.getHeight()}, 1e-9);
    }

    // every label sits at (10,20) with size 30x8
    private static class Label implements EdgeLabel, EdgeModel {
        /**
         * The label serves as its own model, so place supplies the fixed position for every label.
         */
        public EdgeModel getModel() { return this; }
        public Object getOffset() { return null; }
        public PlacementKey getSize() { return null; }
        public Object initialize(Placement place, EdgeLayout edge, NodeBounds source, NodeBounds target) { return null; }
        public Placement place(PlacementKey size, EdgeLayout edge, NodeBounds source, NodeBounds target, Object param) {
            // The placement is given by its centre: 25 − 30/2 = 10 and 24 − 8/2 = 20 give the box
            // at (10,20).
            return new Placement(25, 24, 30, 8, 0);
        }
    }
}
