/*
 * Checks when GroupCrossingPenalty charges groupPenalty as a route moves between cells tagged with
 * group nodes. The hierarchy maps the source node to its own group, own, and lists a second,
 * foreign group. Moving into a foreign-group cell from a plain cell costs 7. Moving out of either
 * group, or between plain cells, costs nothing. baseCost is checked for a step whose previous
 * context lies in the foreign group.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.BoundingBox;
import app.lookup.GraphNode;
import app.router.Side;
import app.router.hierarchy.Graph;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.List;
import java.util.Set;

class GroupCrossingPenaltyTest {
    @Test
    void enteringAForeignGroupCostsThePenaltyOnceAndLeavingTheSourceGroupIsFree() {
        TestGraph graph = new TestGraph();
        GraphNode source = graph.node(0, 0, 30, 30);
        GraphNode own = graph.node(0, 0, 35, 35);
        // group spans x 40..60, so it overlaps neither the first box nor the last box set below.
        GraphNode group = graph.node(40, 0, 20, 100);
        GraphNode target = graph.node(100, 0, 10, 10);
        Penalties penalties = new Penalties();
        penalties.groupPenalty = 7;
        LayoutElement element = new LayoutElement(new RouteOwner(), new RoutingMetrics(penalties, 0), 100);
        element.currentEdge = graph.createEdge(source, target);
        element.first = new LayoutData(new BoundingBox(10, 10, 5, 5));
        element.last = new LayoutData(new BoundingBox(100, 0, 10, 10));
        GroupCrossingPenalty model = new GroupCrossingPenalty();
        // The map makes own the group of source, and the set names both own and group as group
        // nodes.
        model.setContext(new RoutingContext(graph, new RoutingOptions(), new Graph(Map.of(source, own), Set.of(own, group))));
        model.setState(element);
        model.onInit(element);

        LayoutData outside = cell(List.of());
        LayoutData inGroup = cell(List.of(group));
        LayoutData inSource = cell(List.of(own));
        // Entering the foreign group from a plain cell costs the full 7.
        assertEquals(7.0, cost(model, inGroup, outside), 1e-9);
        assertEquals(0.0, cost(model, outside, outside), 1e-9);
        // leaving is charged only for a group in the last item's box: the foreign one and the source's are free
        assertEquals(0.0, cost(model, outside, inGroup), 1e-9);
        assertEquals(0.0, cost(model, outside, inSource), 1e-9);
        // an entry next to a cell of a foreign group pays once
        PenaltyContext previous = new PenaltyContext(inGroup, null, Side.LEFT, null);
        // The previous context lies in group, and the plain cell reached from it is charged 7 by
        // baseCost.
        assertEquals(7.0, model.baseCost(new PenaltyContext(outside, null, Side.LEFT, previous)), 1e-9);
        // Entering the source's own group from a plain cell is free.
        assertEquals(0.0, model.baseCost(new PenaltyContext(inSource, null, Side.LEFT, new PenaltyContext(outside, null, Side.LEFT, null))), 1e-9);
    }

    /**
     * Every cell is the same 1 by 1 box at the origin; only the GROUP_NODES list differs between
     * them.
     */
    private static LayoutData cell(List groups) {
        LayoutData data = new LayoutData(new BoundingBox(0, 0, 1, 1));
        data.put(Keys.GROUP_NODES, groups);
        return data;
    }

    // the cost of moving from the cell of from into the cell to
    private static double cost(GroupCrossingPenalty model, LayoutData to, LayoutData from) {
        double[] costs = new double[1];
        // The interval and segment arrays hold a single null entry each, so only the two cells set
        // the cost.
        model.computeCosts(new PenaltyContext(from, null, Side.LEFT, null), to, new OrthogonalInterval[1], new PathSegment[1], costs, new double[1]);
        return costs[0];
    }
}
