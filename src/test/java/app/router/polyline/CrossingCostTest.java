/*
 * Checks that CrossingCost charges crossingWeight for each segment already stored in a cell that a
 * candidate segment crosses, and records each crossing on that candidate. A 100 by 100 cell holds
 * two segments that run top to bottom at x 30 and x 60. A candidate running from the left side to
 * the right side crosses both. A candidate turning from the left side to the top near x 10 crosses
 * neither.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.BoundingBox;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.router.Side;
import org.junit.jupiter.api.Test;

class CrossingCostTest {
    @Test
    void chargesTheWeightForEachCrossedSegment() {
        Counter graph = new Counter();
        GraphNode node = graph.createNode();
        Edge first = graph.createEdge(node, node);
        Edge second = graph.createEdge(node, node);
        Edge edge = graph.createEdge(node, node);
        // two routed edges run straight down through the cell at x 30 and x 60
        LayoutData cell = new LayoutData(new BoundingBox(0, 0, 100, 100));
        // These stored segments belong to first and second; the candidates below belong to edge,
        // the one being routed.
        cell.getLayer().getSegments().add(new PathSegment(first, (byte) 0, Side.TOP, new OrthogonalInterval(30, 30, 0, true), Side.BOTTOM, new OrthogonalInterval(30, 30, 100, true)));
        cell.getLayer().getSegments().add(new PathSegment(second, (byte) 0, Side.TOP, new OrthogonalInterval(60, 60, 0, true), Side.BOTTOM, new OrthogonalInterval(60, 60, 100, true)));
        Penalties penalties = new Penalties();
        // Two crossed segments at weight 1.5 give the expected 2 × 1.5 = 3.0.
        penalties.crossingWeight = 1.5;
        LayoutElement element = new LayoutElement(new RouteOwner(), new RoutingMetrics(penalties, 0), 100);
        element.currentEdge = edge;
        CrossingCost cost = new CrossingCost();
        cost.setState(element);
        // setState runs before onInit, and both run before computeCosts.
        cost.onInit(element);

        OrthogonalInterval left = new OrthogonalInterval(50, 50, 0, false);
        OrthogonalInterval right = new OrthogonalInterval(50, 50, 100, false);
        OrthogonalInterval top = new OrthogonalInterval(10, 10, 0, true);
        PathSegment across = new PathSegment(edge, (byte) 1, Side.LEFT, left, Side.RIGHT, right);
        PathSegment corner = new PathSegment(edge, (byte) 1, Side.LEFT, left, Side.TOP, top);
        PenaltyContext route = new PenaltyContext(cell, left, Side.LEFT, null);
        double[] costs = new double[2];
        // costs is filled in the order of the candidate arrays; the last array is passed in but
        // not checked here.
        cost.computeCosts(route, cell, new OrthogonalInterval[]{right, top}, new PathSegment[]{across, corner}, costs, new double[2]);
        assertEquals(3.0, costs[0], 1e-9);
        assertEquals(0.0, costs[1], 1e-9);
        // Both crossings are recorded on across, and the one at index 1 is against the segment of
        // second at x 60.
        assertEquals(2, across.crossings.size());
        assertSame(second, ((Crossing) across.crossings.get(1)).getSecondEdge());
        // a candidate without a segment crosses nothing
        cost.computeCosts(route, cell, new OrthogonalInterval[]{right}, new PathSegment[]{null}, costs, new double[1]);
        // costs[0] drops from 3.0 to 0, so computeCosts overwrites each slot rather than adding to
        // it.
        assertEquals(0.0, costs[0], 1e-9);
    }
}
