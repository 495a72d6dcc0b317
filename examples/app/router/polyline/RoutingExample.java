/*
 * Plays the path search against five cost models without a real search. A document with a group
 * node, its child and two edges that share a source group id feeds one RoutingContext and one
 * LayoutElement, which all models share. Each 100-unit cell of a 3 x 3 grid gets its group nodes,
 * its other nodes and the label model's costs. Each edge then walks greedily from the cell under
 * its source centre to the cell under its target centre, summing every model's costs for each
 * candidate step. Callbacks come in a fixed order: setContext and setState once, onInit and
 * onCandidates per edge, computeCosts per step, onLeave per edge, then onExit and reset at the
 * end.
 */
package app.router.polyline;

import app.geom.BoundingBox;
import app.layout.LayoutKeys;
import app.layout.NodeBounds;
import app.lookup.Edge;
import app.lookup.EdgeMap;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.router.Side;
import app.router.hierarchy.Graph;
import app.table.Document;
import app.table.Label;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Does the path search's part for the polyline cost models: a grid of 3 x 3 cells over a small
 * document, and for each edge a walk from the source cell to the target cell that takes the
 * cheapest step each time. Prints each step's costs per model and the route taken.
 */
public class RoutingExample {
    /**
     * Indexed in step with the models array, so both must list the models in the same order.
     */
    static final String[] NAMES = {"edge group", "bend", "crossing", "distance", "group crossing"};
    // the kinds of a segment in a cell, as the search tells them apart
    static final byte STRAIGHT = 0, TURN = 3, START = 4;

    public static void main(String[] args) {
        Document doc = new Document();
        GraphNode s = doc.createSizedLabeledNode(50, 150, 40, 40, "s");
        GraphNode group = doc.createSizedLabeledNode(150, 150, 80, 80, "group");
        GraphNode child = doc.createSizedLabeledNode(150, 150, 40, 40, "child");
        GraphNode t = doc.createSizedLabeledNode(250, 150, 40, 40, "t");
        GraphNode u = doc.createSizedLabeledNode(250, 250, 40, 40, "u");
        Edge st = doc.createEdge(s, t), su = doc.createEdge(s, u);
        doc.getEdgeRealizer(st).setText("s-t");
        // both edges leave s with the source group id "bus"
        EdgeMap ids = MapFactory.createEdgeMap();
        ids.set(st, "bus");
        ids.set(su, "bus");
        // Registered on the document before the routing context is built from it.
        doc.addDataProvider(LayoutKeys.SOURCE_GROUP_KEY, ids);

        // The hierarchy maps child to its parent group and marks group as a group; the cell
        // filling below uses isGroup to sort nodes.
        RoutingContext context = new RoutingContext(doc, new RoutingOptions(), new Graph(Map.of(child, group), Set.of(group)));
        Penalties penalties = new Penalties();
        penalties.groupPenalty = 6;
        penalties.bendPenalty = 2;
        penalties.crossingWeight = 1;
        penalties.distanceWeight = 1;
        LayoutElement element = new LayoutElement(new RouteOwner(), new RoutingMetrics(penalties, 0), 100);
        element.edges.add(st);
        element.edges.add(su);
        // Same order as NAMES, which labels each model's cost on the printed lines.
        BaseCostModel[] models = {new PolylineEdgeRouter(), new BendPenalty(), new CrossingCost(), new DistanceCost(), new GroupCrossingPenalty()};
        for (BaseCostModel model : models) {
            model.setContext(context);
            // Every model gets the context and then the shared element before any per-edge
            // callback.
            model.setState(element);
        }
        LabelCrossingCost labels = new LabelCrossingCost();
        // Collects label crossing costs from the whole context once; storeCosts then hands each
        // cell its share.
        labels.addCrossingCosts(context, new CostCollector());
        // each cell holds the group nodes over it and the other nodes in it; the label model adds the labels
        LayoutData[][] cells = new LayoutData[3][3];
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                // Cell (x, y) covers the box from (100x, 100y) with size 100, so cell (1, 2) is
                // the box (100, 200, 100, 100).
                LayoutData cell = cells[x][y] = new LayoutData(new BoundingBox(100 * x, 100 * y, 100, 100));
                List groups = new ArrayList(), near = new ArrayList();
                for (NodeCursor nc = doc.nodeCursor(); nc.ok(); nc.next()) {
                    NodeBounds box = doc.getNodeBounds(nc.node());
                    // The node bounds are copied into a BoundingBox, whose intersects ignores mere
                    // touching, so a node that only meets a cell's border is not listed in that
                    // cell.
                    if (new BoundingBox(box.getX(), box.getY(), box.getWidth(), box.getHeight()).intersects(cell.getBox())) {
                        (context.getHierarchy().isGroup(nc.node()) ? groups : near).add(nc.node());
                    }
                }
                cell.put(Keys.GROUP_NODES, groups);
                cell.put(Keys.BEND_NODES, near);
                labels.storeCosts(cell);
                // Only cells that received labels print, and only the first label's text is shown.
                if (cell.get(Keys.LABELS) != null) {
                    System.out.println("label " + ((Label) ((List) cell.get(Keys.LABELS)).get(0)).getText() + " lies over cell " + name(cell));
                }
            }
        }

        for (Edge edge : new Edge[]{st, su}) {
            System.out.println("edge " + doc.getLabelText(edge.source()) + " -> " + doc.getLabelText(edge.target()));
            element.currentEdge = edge;
            // A centre's cell comes from integer division, so a centre at x 250 gives column 2;
            // centres must lie below 300 on both axes, or the index falls off the grid.
            element.first = cells[(int) doc.getCenterX(edge.source()) / 100][(int) doc.getCenterY(edge.source()) / 100];
            element.last = cells[(int) doc.getCenterX(edge.target()) / 100][(int) doc.getCenterY(edge.target()) / 100];
            List offered = new ArrayList();
            for (BaseCostModel model : models) {
                model.onInit(element);
                // Each model runs onInit before its onCandidates, in array order, and any model
                // may add entries to the shared offered list.
                model.onCandidates(offered);
            }
            PortRoute route = new PortRoute(new PortLayout());
            HashSet passed = new HashSet();
            // the route starts at the centre of the source node
            double sx = doc.getCenterX(edge.source());
            // A zero-width interval at the source centre with no side and no predecessor; the
            // missing side is what makes the first step's kind START.
            PenaltyContext at = new PenaltyContext(element.first, new OrthogonalInterval(sx, sx, doc.getCenterY(edge.source()), true), null, null);
            at.span = at.getInterval().getRange();
            while (true) {
                route.path.add(at);
                // Cells on the route are remembered so that no later step re-enters them, which
                // bounds the walk at nine cells.
                passed.add(at.getData());
                if (at.getData() == element.last) {
                    break;
                }
                // a step enters a neighbour cell or is an offered entry; it must leave this cell for one off the route
                List steps = new ArrayList();
                for (Side side : Side.values()) {
                    // A step's side is the side by which it enters the neighbour, so LEFT leads
                    // one column to the right: from (0,1), LEFT gives (1,1).
                    int x = (int) at.getData().getBox().getX() / 100 + (side == Side.LEFT ? 1 : side == Side.RIGHT ? -1 : 0);
                    int y = (int) at.getData().getBox().getY() / 100 + (side == Side.TOP ? 1 : side == Side.BOTTOM ? -1 : 0);
                    // Neighbours off the grid are dropped, so the rightmost column gets no LEFT
                    // step.
                    if (x >= 0 && x < 3 && y >= 0 && y < 3) {
                        // The port key is picked by the side's ordinal, so PortKeys must list its
                        // values in Side's order.
                        steps.add(new PenaltyContext(cells[x][y], cells[x][y].getSegment(PortKeys.values()[side.ordinal()]), side, at));
                    }
                }
                // Offered entries are tried at every cell; the check below keeps only those whose
                // predecessor is the current cell.
                steps.addAll(offered);
                System.out.println("  steps from " + name(at.getData()) + ":");
                PenaltyContext best = null;
                PathSegment bestSegment = null;
                double bestCost = Double.MAX_VALUE;
                for (Object each : steps) {
                    PenaltyContext step = (PenaltyContext) each;
                    if (passed.contains(step.getData()) || step.getNext().getData() != at.getData()) {
                        continue;
                    }
                    step.span = step.getInterval().getRange();
                    // Entering (1,1) by LEFT and then (2,1) by LEFT is STRAIGHT; going on into
                    // (2,2) by TOP is TURN.
                    byte kind = at.getSide() == null ? START : at.getSide() == step.getSide() ? STRAIGHT : TURN;
                    PathSegment segment = new PathSegment(edge, kind, at.getSide(), at.getInterval(), step.getSide(), step.getInterval());
                    StringBuilder line = new StringBuilder("    into " + name(step.getData()) + (offered.contains(step) ? " (offered)" : "") + ":");
                    double cost = 0.0;
                    for (int i = 0; i < models.length; i++) {
                        double[] costs = new double[1];
                        models[i].computeCosts(at, step.getData(), new OrthogonalInterval[]{step.getInterval()}, new PathSegment[]{segment}, costs, new double[1]);
                        // The base cost joins the printed per-model figure, while the heuristic
                        // only goes into the total used to pick the step.
                        costs[0] += models[i].baseCost(step);
                        cost += costs[0] + models[i].heuristicCost(step);
                        line.append(String.format(" %s %.2f", NAMES[i], costs[0]));
                    }
                    System.out.println(line.append(String.format(", total with the heuristic %.2f", cost)));
                    // A strict comparison keeps the first of equal steps, so neighbour steps in
                    // Side order win ties over offered ones.
                    if (cost < bestCost) {
                        bestCost = cost;
                        best = step;
                        bestSegment = segment;
                    }
                }
                // A step that already carries a segment keeps it; only a step without one takes
                // the segment just priced.
                if (best.getSegment() == null) {
                    best.setSegment(bestSegment);
                }
                // The step's EdgeInfo holds the chosen segment, and infoFor reads it back when the
                // route is reported.
                route.infos.put(best, new EdgeInfo(bestSegment));
                at = best;
            }
            element.routes.add(edge, route);
            // the route is done: it is reported, and its segments join the cells they cross
            StringBuilder taken = new StringBuilder("  route:");
            for (int i = 0; i < route.path.size(); i++) {
                element.getOwner().fireRouted(route.path.get(i), element, (byte) 1);
                taken.append(" ").append(name(route.path.get(i).getData()));
                // The first context has no incoming segment, so each later step's segment is added
                // to the layer of the cell it leaves.
                if (i > 0) {
                    route.path.get(i - 1).getData().getLayer().getSegments().add(route.infoFor(route.path.get(i)).getSegment());
                }
            }
            System.out.println(taken);
            for (BaseCostModel model : models) {
                // onLeave runs once per finished edge, after its route has been added and
                // reported.
                model.onLeave(element);
            }
        }
        for (BaseCostModel model : models) {
            model.onExit(element);
            // onExit and reset run once, after every edge is routed.
            model.reset();
        }
    }

    static String name(LayoutData cell) {
        // Turns a cell's corner back into grid indices: the box at (200, 100) prints as (2,1).
        return "(" + (int) cell.getBox().getX() / 100 + "," + (int) cell.getBox().getY() / 100 + ")";
    }
}
