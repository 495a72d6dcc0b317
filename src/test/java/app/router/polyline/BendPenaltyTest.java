/*
 * Checks that BendPenalty charges its bend penalty for a bend placed next to a node. The test sets
 * up one 10 by 10 node, penalties with bendPenalty 5 and a layout element, and passes them to
 * BendPenalty in the order setContext, setState, onInit. It then prices single segments through
 * computeCosts using cost.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.BoundingBox;
import app.lookup.GraphNode;
import app.router.Side;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class BendPenaltyTest {
    @Test
    void aBendNextToANodeCostsThePenalty() {
        TestGraph graph = new TestGraph();
        GraphNode node = graph.node(0, 0, 10, 10);
        Penalties penalties = new Penalties();
        penalties.bendPenalty = 5;
        LayoutElement element = new LayoutElement(new RouteOwner(), new RoutingMetrics(penalties, 0), 100);
        element.last = new LayoutData(new BoundingBox(100, 100, 10, 10));
        BendPenalty bends = new BendPenalty();
        bends.setContext(new RoutingContext(graph, new RoutingOptions(), null));
        bends.setState(element);
        bends.onInit(element);

        // near's entry box lies just above the node and lists it as a bend node; away lies farther
        // up and lists none.
        LayoutData near = new LayoutData(new BoundingBox(0, -20, 40, 15));
        near.put(Keys.BEND_NODES, new ArrayList(List.of(node)));
        LayoutData away = new LayoutData(new BoundingBox(0, -60, 40, 15));
        away.put(Keys.BEND_NODES, new ArrayList());
        PathSegment bend = new PathSegment(null, (byte) 3, Side.TOP, null, Side.RIGHT, null);
        // the entry covers only part of the node's top side, so a bend after it lies next to the node
        assertEquals(5.0, cost(bends, new PenaltyContext(near, new OrthogonalInterval(5, 30, -5, true), Side.TOP, null), bend), 1e-9);
        // an entry across the whole side lets the route pass the node
        assertEquals(0.0, cost(bends, new PenaltyContext(near, new OrthogonalInterval(-20, 30, -5, true), Side.TOP, null), bend), 1e-9);
        // With no bend node listed, the bend costs nothing.
        assertEquals(0.0, cost(bends, new PenaltyContext(away, new OrthogonalInterval(5, 30, -45, true), Side.TOP, null), bend), 1e-9);
        // near a node, kind 1 always pays and kind 0 never does
        assertEquals(5.0, cost(bends, new PenaltyContext(near, new OrthogonalInterval(-20, 30, -5, true), Side.TOP, null), new PathSegment(null, (byte) 1, Side.TOP, null, Side.BOTTOM, null)), 1e-9);
        assertEquals(0.0, cost(bends, new PenaltyContext(near, new OrthogonalInterval(5, 30, -5, true), Side.TOP, null), new PathSegment(null, (byte) 0, Side.TOP, null, Side.BOTTOM, null)), 1e-9);
    }

    /**
     * Prices one segment on its own: computeCosts fills one slot of costs per segment, and that
     * slot is returned.
     */
    private static double cost(BendPenalty bends, PenaltyContext route, PathSegment segment) {
        double[] costs = new double[1];
        bends.computeCosts(route, route.getData(), new OrthogonalInterval[]{route.getInterval()}, new PathSegment[]{segment}, costs, new double[1]);
        return costs[0];
    }
}
