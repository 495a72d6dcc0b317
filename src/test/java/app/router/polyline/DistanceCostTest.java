/*
 * Checks that DistanceCost prices each candidate interval by how far it lies from the current
 * interval, scaled by distanceWeight and the extent given to LayoutElement. It also checks that
 * heuristicCost measures toward the nearest side of the target box held in last.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.BoundingBox;
import app.router.Side;
import org.junit.jupiter.api.Test;

class DistanceCostTest {
    @Test
    void costsGrowWithDistanceAndTheHeuristicTakesTheNearestTargetSide() {
        TestGraph graph = new TestGraph();
        Penalties penalties = new Penalties();
        penalties.distanceWeight = 2;
        LayoutElement element = new LayoutElement(new RouteOwner(), new RoutingMetrics(penalties, 0), 100);
        element.currentEdge = graph.createEdge(graph.node(0, 0, 10, 10), graph.node(100, 0, 20, 20));
        // last holds the target box (100,0,20,20), which heuristicCost measures to.
        element.last = new LayoutData(new BoundingBox(100, 0, 20, 20));
        DistanceCost cost = new DistanceCost();
        cost.setContext(new RoutingContext(graph, new RoutingOptions(), null));
        cost.setState(element);
        cost.onInit(element);

        LayoutData cell = new LayoutData(new BoundingBox(0, 40, 10, 10));
        // The current interval lies at 40, so the candidates at 60 and 90 are the two distances
        // checked below.
        PenaltyContext route = new PenaltyContext(cell, new OrthogonalInterval(0, 10, 40, true), Side.TOP, null);
        route.span = "span";
        PathSegment straight = new PathSegment(null, (byte) 0, Side.TOP, null, Side.BOTTOM, null);
        double[] costs = new double[2];
        cost.computeCosts(route, cell, new OrthogonalInterval[]{new OrthogonalInterval(0, 10, 60, true), new OrthogonalInterval(0, 10, 90, true)}, new PathSegment[]{straight, straight}, costs, new double[2]);
        // 20 and 50 away, divided by the extent 100 and times the weight 2
        assertEquals(0.4, costs[0], 1e-9);
        assertEquals(1.0, costs[1], 1e-9);
        // the left and bottom sides of the target are 90 + 20 away
        assertEquals(2.2, cost.heuristicCost(route), 1e-9);
    }
}
