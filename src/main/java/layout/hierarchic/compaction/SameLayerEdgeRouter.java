/*
 * Routes edges whose two ends lie in the same layer and computes the space and bends they need.
 * routeSameLayerEdges takes each such edge out of the graph, passes it to the edge router and
 * records it, so restoreAllEdges can reinsert every recorded edge later. For the edges it handles,
 * countEdgeAdjustments decides flip state and assignPorts assigns top and bottom port constraints.
 * computeFlatEdgeBounds adds one port segment per such edge to a PortLayout, and placeEdgePorts
 * turns the segment positions it reads back into bends. computeLayerBounds builds its own
 * PortLayout for edges between two nodes and returns their bounding box, while addLoopBends and
 * addPolylineBends add edge outlines to a LineExtent.
 */
package layout.hierarchic.compaction;

import layout.core.EdgeLayout;
import layout.core.LayoutGraph;
import layout.core.NodeBounds;
import layout.core.NodeSpec;
import layout.core.PortConstraint;
import app.geom.Coordinate;
import layout.geom.LineExtent;
import layout.geom.PlacementKey;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.Insert;
import app.lookup.ListCursor;
import app.lookup.Change;
import app.lookup.DataProvider;
import app.table.ConstantFactory;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances keep state across calls: the edges routed so far and the defaults set by configure.
 * Most public methods also take a LayerInfo argument, which they use in place of the one stored at
 * construction.
 */
class SameLayerEdgeRouter
{
    /**
     * Dividing a thickness by this gives the leg of a right isosceles triangle whose hypotenuse is
     * that thickness; a thickness of 2 gives about 1.41, which callers round up with grid.ceil.
     */
    private static final double SQRT_2 = Math.sqrt( 2.0 );
    /**
     * Dereferenced without null checks for ceil, floor and grid queries, and passed to each
     * PortLayout that computeLayerBounds creates, so it must be non-null.
     */
    private final PortRouter grid;
    /**
     * May be null; every use checks for null first, and then the top and bottom heights stay 0 and
     * the placement votes stay at PlacementKey(0, 0).
     */
    private final PortPlacer portPlacer;
    /**
     * Edges removed from the graph by routeEdge, in routing order; restoreAllEdges empties it
     * again.
     */
    private Insert sameLayerEdges;
    private LayerInfo layerInfo;
    private EdgeRouter edgeRouter;
    private EdgeFilter edgeFilter;
    /**
     * Bend offset for edges that have no descriptor; configure or setDefaultDistance can replace
     * the 10.0.
     */
    private double defaultDistance = 10.0;
    /**
     * Thickness used for edges that have no descriptor and as the base thickness of every segment
     * added to a PortLayout here.
     */
    private double defaultThickness = 0.0d;

    // default is not to allow overlaps
    private boolean layerOverlapAllowed = false;

    /**
     * Default gaps used by getPortOffset when an edge has no descriptor: the source end gets
     * SMALL_GAP and the target end LARGE_GAP, swapped for inverted edges.
     */
    private static final double LARGE_GAP = 15.0;
    private static final double SMALL_GAP = 10.0;

    private static final long hashSeed = ConstantFactory.combine( 8640756498555898599L, 1783478223358560749L, null ).advance( 256460866945626L );

    
    /**
     * Stores the collaborators as given; edgeFilter and grid are later used without null checks,
     * while portPlacer may be null.
     */
    public SameLayerEdgeRouter(LayerInfo layerInfo, EdgeRouter edgeRouter, PortRouter grid, PortPlacer portPlacer, EdgeFilter edgeFilter)
    {
        this.grid = grid;
        this.portPlacer = portPlacer;
        sameLayerEdges = new Insert();
        this.layerInfo = layerInfo;
        this.edgeRouter = edgeRouter;
        this.edgeFilter = edgeFilter;
    }

    /**
     * Reads three optional settings from params. A missing key or a value of the wrong type keeps
     * the current setting, and any Number is accepted, so an Integer 5 for the minimum distance
     * becomes 5.0.
     */
    void configure(Map  params)
    {
        long hash = hashSeed^0x00006c103e7ad6fbL;
        
        // set defaults for all-edges measurements (i.e. these values are not set individually)
        Object temp = params.get("SameLayerEdgeSupport.minimumEdgeDistance");
        if (temp instanceof Number)
        {
            setDefaultDistance(((Number) temp).doubleValue());
        }
        // Unlike the distance, the thickness is assigned directly and does not go through a
        // setter.
        temp = params.get("SameLayerEdgeSupport.defaultThickness");
        if (temp instanceof Number)
        {
            defaultThickness = ((Number) temp).doubleValue();
        }
        // This flag affects only addLoopBends; without it that method adds nothing.
        temp = params.get("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed");
        if (temp instanceof Boolean)
        {
            layerOverlapAllowed = ((Boolean) temp).booleanValue();
        }
    }

    /**
     * Routes all edges whose source and target lie in the same layer.
     */
    public void routeSameLayerEdges(LayoutGraph graph)
    {
        // The cursor is advanced only after the edge has been handled, so each edge present at the
        // start is visited once.
        EdgeCursor edges = graph.edgeCursor();
        while(edges.hasNext())
        {
            Edge edge = edges.edge();
            // Compares the layer numbers stored in the layer info, not node positions, so any edge
            // whose ends share a layer is routed, including self loops.
            if (layerInfo.nodeInfo(edge.source()).layer() == layerInfo.nodeInfo(edge.target()).layer())
            {
                routeEdge(graph, edge);
            }
            edges.advance();
        }
    }

    /**
     * Routes the given same layer edge and remembers it so that it can be
     * restored by <code>restoreAllEdges</code>.
     *
     * @see #restoreEdge(LayoutGraph, Edge)
     */
    public void routeEdge(LayoutGraph graph, Edge edge)
    {
        // The edge is removed only if it is still in the graph. An edge routed twice is listed
        // twice, but the containsEdge check in restoreEdge then reinserts it only once.
        if (graph.containsEdge(edge))
        {
            graph.removeEdge(edge);
        }

        // Routing happens after the edge is out of the graph.
        edgeRouter.route(edge);

        // Recording the edge is what lets restoreAllEdges bring it back later.
        sameLayerEdges.add(edge);
    }

    /**
     * Restores an edge (after <code>routeEdge</code>).
     */
    public void restoreEdge(LayoutGraph gi, Edge edge)
    {
        // An edge that is still in the graph stays unchanged.
        if (!gi.containsEdge(edge))
        {
            // Only absent edges are reinserted, so calling this for an edge that was never removed
            // changes nothing.
            gi.reinsertEdge(edge);
        }
    }

    /**
     * Restores all edges that were routed using <code>routeEdge</code>.
     *
     * @see #routeEdge(LayoutGraph, Edge)
     */
    public void restoreAllEdges(LayoutGraph gi)
    {
        // Pops the head each round instead of walking the list, so the list is empty afterwards
        // and a second call does nothing.
        ListCursor e = sameLayerEdges.head();
        while (e != null)
        {
            sameLayerEdges.remove(e);
            // Removal from the list happens before reinsertion, so the edge leaves the list even
            // if restoreEdge finds it already in the graph.
            restoreEdge(gi, (Edge) e.value());
            e = sameLayerEdges.head();
        }
    }

    /**
     * Adds the horizontal spans of the edges of the given node to the extents,
     * if layers may overlap.
     */
    public void addLoopBends(LayoutGraph gi, LayerInfo layerInfo, LineExtent extents, GraphNode node, NodeBounds nodeBounds, NodeInfo nodeInfo, double bendOffset, boolean flat)
    {
        // With overlap disallowed, extents is left untouched whatever the other arguments are.
        if (layerOverlapAllowed)
        {
            if (nodeInfo.edgeCount() > 0)
            {
                for (ListCursor edges = nodeInfo.edges(); edges != null; edges = edges.next())
                {
                    Edge edge = (Edge) edges.value();
                    Coordinate source = gi.sourcePoint(edge);
                    Coordinate target = gi.targetPoint(edge);
                    // The `<` binds tighter than `==`, so the test is whether the source lies left
                    // of the target exactly when node is the source, that is whether node is the
                    // left end. With source x 10 and target x 50, the span is added while visiting
                    // the source but not while visiting the target, so each edge is counted from
                    // one end only.
                    if (flat && !isReversed(layerInfo, edge) && source.x < target.x == (edge.source() == node))
                    {
                        // Adds one horizontal span covering both end x values, at the higher end's
                        // y (the smaller y) plus bendOffset; ends (10, 40) and (50, 30) with
                        // offset 5 give the span 10..50 at y 35.
                        extents.addSpan(Math.min(source.x, target.x), Math.max(source.x, target.getX()),
                                Math.min(source.y, target.y) + bendOffset);
                    }
                }
            }
        }
    }

    /**
     * Adds the outline of every edge in the layer to extents. Polyline edges (route 4) use source
     * point, bends and target point, shifted by offset; other edges use only their bends, and only
     * when they have at least two. Every path is listed from left to right before createLinePath
     * turns it into slanted segments.
     */
    void addPolylineBends(LayoutGraph gi, LineExtent extents, Layer layer, LayerInfo layerInfo, double offset, Map nodeMap)
    {
        for (Edge edge : (Iterable<Edge>) layer.edges())
        {
            EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);
            EdgeLayout el = gi.edgeLayout(edge);
            int bendCount = el.bendCount();

            // route kind 4: polyline
            if (edgeInfo.route() == 4)
            {
                double offsetX = 0;
                double offsetY = 0;
                // Edges mapped in nodeMap have their bends shifted by how far the mapped node has
                // moved from its stored offset; bounds x 120 with offsetX 100 shift every bend
                // right by 20. Unmapped edges keep their bends as they are.
                if (nodeMap.containsKey(edge))
                {
                    GraphNode node = (GraphNode) nodeMap.get(edge);
                    NodeData nodeData = (NodeData) layerInfo.nodeInfo(node);
                    NodeBounds nodeBounds = gi.nodeBounds(node);
                    offsetX = nodeBounds.getX() - nodeData.offsetX;
                    offsetY = nodeBounds.getY() - nodeData.offsetY;
                }

                List linePath = new ArrayList(bendCount + 2);
                Coordinate sourcePoint = gi.sourcePoint(edge);
                Coordinate targetPoint = gi.targetPoint(edge);
                double sourceX = sourcePoint.getX();
                double targetX = targetPoint.getX();
                // Only index 1 of the heights is used below, and it is added to every y value of
                // the path.
                double[] topBotHeight = new double[]{0.0, 0.0};
                if (portPlacer != null)
                {
                    portPlacer.place(gi, edge, (byte) 0, topBotHeight, true, sourceX < targetX, layerInfo);
                }
                double topPortOffset = topBotHeight[1];

                // Lists the points from left to right: source first when it lies left of the
                // target, otherwise target first with the bends in reverse. Equal x values take
                // the second branch.
                if (sourceX < targetX)
                {
                    linePath.add(new Coordinate(sourcePoint.getX(),
                            sourcePoint.getY() + topPortOffset + offset));
                    for (int i = 0; i < bendCount; ++i)
                    {
                        Coordinate bend = el.bend(i);
                        linePath.add(new Coordinate(offsetX + bend.getX(),
                                offsetY + bend.getY() + topPortOffset + offset));
                    }
                    linePath.add(new Coordinate(targetPoint.getX(),
                            targetPoint.getY() + topPortOffset + offset));
                }
                else
                {
                    linePath.add(new Coordinate(targetPoint.getX(),
                            targetPoint.getY() + topPortOffset + offset));
                    for (int i = bendCount - 1; i >= 0; --i)
                    {
                        Coordinate bend = el.bend(i);
                        linePath.add(new Coordinate(offsetX + bend.getX(),
                                offsetY + bend.getY() + topPortOffset + offset));
                    }
                    linePath.add(new Coordinate(sourcePoint.getX(),
                            sourcePoint.getY() + topPortOffset + offset));
                }

                // The path holds at least the two end points here, so createLinePath returns an
                // extent, not null.
                LineExtent pathExtents = createLinePath(linePath);
                extents.include(pathExtents);
            }
            else
            {
                // we need at least one inner segment for the edge bends
                if (bendCount >= 2)
                {
                    List linePath = new ArrayList(bendCount);
                    // Direction is judged only from the x values of the first and last bend, not
                    // from the smallest and largest.
                    double minX = el.bend(0).getX();
                    double maxX = el.bend(bendCount - 1).getX();
                    double[] topBotHeight = new double[]{0.0, 0.0};
                    if (portPlacer != null)
                    {
                        portPlacer.place(gi, edge, (byte) 0, topBotHeight, true, minX < maxX, layerInfo);
                    }

                    double topPortOffset = topBotHeight[1];

                    // add bend points from left to right
                    if (minX < maxX)
                    {
                        for (int i = 0; i < bendCount; ++i)
                        {
                            Coordinate bend = el.bend(i);
                            linePath.add(new Coordinate(bend.getX(), bend.getY() + topPortOffset));
                        }
                    }
                    else
                    {
                        for (int i = bendCount - 1; i >= 0; --i)
                        {
                            Coordinate bend = el.bend(i);
                            linePath.add(new Coordinate(bend.getX(), bend.getY() + topPortOffset));
                        }
                    }
                    // bendCount is at least 2 here, so the path is not empty and an extent is
                    // returned.
                    LineExtent pathExtents = createLinePath(linePath);
                    extents.include(pathExtents);
                }
            }
        }
    }

    /**
     * Creates an extent of the given linePath.
     */
    private LineExtent createLinePath(List linePath)
    {
        // An empty path yields null rather than an empty extent; a path of one point yields an
        // extent with no segments.
        if (linePath.isEmpty())
        {
            return null;
        }

        LineExtent rootExtent = new LineExtent(-Double.MAX_VALUE);
        LineExtent activeSegment = new LineExtent(-Double.MAX_VALUE);
        Coordinate previous = null;
        for (Iterator iterator = linePath.iterator(); iterator.hasNext();)
        {
            Coordinate bend = (Coordinate) iterator.next();
            if (previous != null)
            {
                // Each pair of neighbouring points forms one piece; pieces with equal x values,
                // that is vertical ones, are skipped since they cover no horizontal span.
                double minX = Math.min(previous.getX(), bend.getX());
                double maxX = Math.max(previous.getX(), bend.getX());
                if (minX != maxX)
                {
                    double leftY = previous.getX() < bend.getX() ? previous.getY() : bend.getY();
                    double rightY = previous.getX() < bend.getX() ? bend.getY() : previous.getY();
                    // The slope is the y change per unit x from the left point: from (0, 10) to
                    // (20, 30) it is (30 - 10) / 20 = 1.0; equal y values give exactly 0.
                    double slope = rightY == leftY ? 0.0 : (rightY - leftY) / (maxX - minX);
                    // One segment object serves every piece; it is set, included into the root and
                    // reset before the next piece.
                    activeSegment.set(minX, maxX, leftY, slope);
                    rootExtent.include(activeSegment);
                    activeSegment.reset(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
                }
            }
            previous = bend;
        }

        return rootExtent;
    }

    /**
     * Decides for each edge to a node further left in the same layer whether it is flipped,
     * by comparing the in- and out-degrees of the nodes in between.
     * Returns the number of edges considered.
     */
    public int countEdgeAdjustments(LayoutGraph graph, LayoutContext ctx, LayerInfo layerInfo, EdgeRouter edgeRouter)
    {
        // Walks every layer except kind 1 from left to right. For each non-polyline edge from the
        // current node to an earlier node of kind 0, 12, 13 or 15, it adds up the in- and
        // out-degrees of the nodes in between, counts their edges leaving that span as in or out
        // by flip state, and, when the sums differ and the filter rejects the edge, sets its flip
        // state. Each edge is handled only from its right end.
        int multipleLayerEdgeCount = 0;
        List prevCursor = new ArrayList(120);
        for (int i = 0; i < ctx.layerCount(); i++)
        {
            Layer currLayer = ctx.layer(i);
            // layer kind 1 is skipped
            if (currLayer.kind() == 1) continue;
            // prevCursor holds, at position i, the list cursor of the i-th visited node of the
            // current layer; get(otherNodeIndex) treats a node's index as that position.
            prevCursor.clear();
            for (ListCursor currentNodes = currLayer.nodes().head(); currentNodes != null; currentNodes = currentNodes.next())
            {
                GraphNode currentNode = (GraphNode) currentNodes.value();
                NodeInfo currentNodeInfo = layerInfo.nodeInfo(currentNode);
                if (currentNodeInfo.edgeCount() > 0)
                {
                    for (ListCursor edges = currentNodeInfo.edges(); edges != null; edges = edges.next())
                    {
                        Edge edge = (Edge) edges.value();
                        EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);

                        // polyline edges are not handled
                        if (edgeInfo.route() == 4)
                            continue;
                        GraphNode otherNode = edge.opposite(currentNode);
                        NodeInfo otherNodeInfo = layerInfo.nodeInfo(otherNode);
                        // Neighbours of any kind other than 0, 12, 13 and 15 are ignored.
                        switch (otherNodeInfo.kind())
                        {
                            case 0:
                            case 12:
                            case 13:
                            case 15:
                            {
                                // neighbour is to the left
                                int otherNodeIndex = layerInfo.nodeInfo(otherNode).index();
                                // An index below prevCursor.size() means the neighbour was visited
                                // earlier, so it lies further left. A self loop has the current
                                // node's own index, which equals the size, so it is skipped. Each
                                // end's constraint must be absent, any side, east or west.
                                if (otherNodeIndex < prevCursor.size() &&
                                        (edgeInfo.sourceConstraint() == null
                                         || edgeInfo.sourceConstraint().isAtAnySide()
                                         || edgeInfo.sourceConstraint().isAtEast()
                                         || edgeInfo.sourceConstraint().isAtWest())
                                        && (edgeInfo.targetConstraint() == null
                                            || edgeInfo.targetConstraint().isAtAnySide()
                                            || edgeInfo.targetConstraint().isAtEast()
                                            || edgeInfo.targetConstraint().isAtWest()))
                                {
                                    // Counted once the index and constraint checks pass, whether
                                    // or not the flip state is changed below.
                                    multipleLayerEdgeCount++;
                                    // The span starts at the left neighbour's cursor and ends at
                                    // the current node's cursor.
                                    ListCursor start = (ListCursor) prevCursor.get(otherNodeIndex);
                                    ListCursor end = currentNodes;

                                    // By default the span excludes both endpoints: start moves
                                    // past the left neighbour unless that end is at west. end moves
                                    // one past the current node when the current end is at east, so
                                    // the current node is counted too.
                                    if (edge.source() == otherNode)
                                    {
                                        if (edgeInfo.sourceConstraint() == null || !edgeInfo.sourceConstraint().isAtWest())
                                        {
                                            start = start.next();
                                        }
                                        if (edgeInfo.targetConstraint() != null && edgeInfo.targetConstraint().isAtEast())
                                        {
                                            end = end.next();
                                        }
                                    }
                                    else
                                    {
                                        if (edgeInfo.targetConstraint() == null || !edgeInfo.targetConstraint().isAtWest())
                                        {
                                            start = start.next();
                                        }
                                        if (edgeInfo.sourceConstraint() != null && edgeInfo.sourceConstraint().isAtEast())
                                        {
                                            end = end.next();
                                        }
                                    }
                                    int inDeg = 0;
                                    int outDeg = 0;

                                    // The loop stops when start reaches end. For adjacent nodes
                                    // with no constraints, start moves to the current node, which
                                    // is also end, so nothing is summed and the sums stay equal.
                                    while (start != end)
                                    {
                                        GraphNode traverse = (GraphNode) start.value();
                                        inDeg += traverse.inDegree();
                                        outDeg += traverse.outDegree();
                                        NodeInfo ni = layerInfo.nodeInfo(traverse);

                                        int edgeCount = ni.edgeCount();
                                        if (edgeCount > 0)
                                        {
                                            for (ListCursor s = ni.edges(); s != null; s = s.next())
                                            {
                                                Edge e = (Edge) s.value();
                                                // opp below otherNodeIndex lies left of the span;
                                                // opp above prevCursor.size() lies right of the
                                                // current node. The current node's own index equals
                                                // that size, so edges back to it are not counted.
                                                int opp = layerInfo.nodeInfo(e.opposite(traverse)).index();
                                                if (opp < otherNodeIndex || opp > prevCursor.size())
                                                {
                                                    if (layerInfo.edgeInfo(e).isFlipped())
                                                    {
                                                        inDeg++;
                                                    }
                                                    else
                                                    {
                                                        outDeg++;
                                                    }
                                                }
                                            }
                                        }
                                        start = start.next();
                                    }
                                    // Equal sums leave the flip state alone. With inDeg 1 and
                                    // outDeg 3 the edge becomes flipped; with 3 and 1 it becomes
                                    // unflipped.
                                    if (inDeg != outDeg)
                                    {
                                        // The filter is asked about the sibling when there is one,
                                        // so the sibling's acceptance decides; an accepted edge
                                        // keeps its flip state.
                                        Edge siblingEdge = edgeInfo.sibling() != null ? edgeInfo.sibling() : edge;
                                        if (!edgeFilter.accepts(siblingEdge))
                                        {
                                            edgeInfo.setFlipped(inDeg < outDeg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The node is recorded only after its edges are handled, which is why its own
                // index equals prevCursor.size() during that loop.
                prevCursor.add(currentNodes);
            }
        }
        // The count includes edges whose flip state was left unchanged.
        return multipleLayerEdgeCount;
    }

    /**
     * Adds a port segment for each non-polyline edge of the given layer whose source lies in the layer,
     * bounded by the node borders at both ends.
     */
    public void computeFlatEdgeBounds(LayoutGraph graph, PortLayout portLayout, Layer layer, LayerInfo layerInfo, boolean forward, double offset)
    {
        // Adds a port segment for each matching edge. A forward pass (forward true) handles
        // flipped edges and records the top bound of their ends in startOffset; a backward pass
        // handles unflipped edges and records the bottom bound in endOffset.
        for (ListCursor u = layer.nodes().head(); u != null; u = u.next())
        {
            GraphNode node = (GraphNode) u.value();
            NodeInfo nodeInfo = layerInfo.nodeInfo(node);
            if (nodeInfo.edgeCount() > 0)
            {
                for (ListCursor edges = nodeInfo.edges();
                     edges != null; edges = edges.next())
                {
                    Edge edge = (Edge) edges.value();

                    // Starting from the source means each edge is taken once, by the node that is
                    // its source.
                    if (edge.source() == node && forward == isReversed(layerInfo, edge))
                    {
                        // These start at the extremes, so if neither end contributes a bound the
                        // offset written to the segment stays Double.MAX_VALUE or
                        // -Double.MAX_VALUE.
                        double topY = Double.MAX_VALUE;
                        double bottomY = -Double.MAX_VALUE;
                        EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);
                        if (edgeInfo.route() == 4)
                        {
                            continue;
                        }
                        PortConstraint sourceConstraint = edgeInfo.sourceConstraint();
                        Coordinate sourcePt;
                        // Kinds 4 and 8 are the kinds assignPorts gives; for them the port point
                        // is the first bend, not the node's source point.
                        if (sourceConstraint != null
                            && (sourceConstraint.kind() == 4
                                || sourceConstraint.kind() == 8))
                        {
                            // the first bend lies at the constrained source port
                            sourcePt = graph.edgeLayout(edge).bend(0);
                            if (forward)
                            {
                                topY = sourcePt.y + offset;
                            }
                            else
                            {
                                bottomY = sourcePt.y + offset;
                            }
                        }
                        else
                        {
                            sourcePt = graph.sourcePoint(edge);
                            NodeInfo sourceNode = layerInfo.nodeInfo(edge.source());
                            if (forward)
                            {
                                if (isOuterNode(sourceNode))
                                {
                                    // Top bound for an outer node: port y plus offset, minus the
                                    // port gap and the node spec's top. With y 100, offset 5, gap
                                    // 10 and top 20 this is 75. Ends at other node kinds add no
                                    // bound.
                                    topY = sourcePt.y + offset - getPortOffset(layerInfo, edge, true) -
                                            toNodeInfo(sourceNode).top;
                                }
                            }
                            else if (isOuterNode(sourceNode))
                            {
                                // The backward bound adds the gap and the spec's bottom to the
                                // port y; offset is not part of this sum.
                                bottomY = sourcePt.y + getPortOffset(layerInfo, edge, true) +
                                          toNodeInfo(sourceNode).bottom;
                            }
                        }
                        PortConstraint targetConstraint = edgeInfo.targetConstraint();
                        Coordinate targetPt;
                        if (targetConstraint != null
                            && (targetConstraint.kind() == 4
                                || targetConstraint.kind() == 8))
                        {
                            // the last bend lies at the constrained target port
                            EdgeLayout el = graph.edgeLayout(edge);
                            targetPt = el.bend(el.bendCount() - 1);
                            if (forward)
                            {
                                // The top bound is the smaller value of both ends.
                                topY = Math.min(topY, targetPt.y + offset);
                            }
                            else
                            {
                                // The bottom bound is the larger value of both ends.
                                bottomY = Math.max(bottomY, targetPt.y + offset);
                            }
                        }
                        else
                        {
                            targetPt = graph.targetPoint(edge);
                            NodeInfo targetNode = layerInfo.nodeInfo(edge.target());
                            if (forward)
                            {
                                if (isOuterNode(targetNode))
                                {
                                    topY = Math.min(topY,
                                            targetPt.y + offset
                                            - getPortOffset(layerInfo, edge, false) - toNodeInfo(targetNode).top);
                                }
                            }
                            else if (isOuterNode(targetNode))
                            {
                                bottomY = Math.max(bottomY,
                                        targetPt.y
                                        + getPortOffset(layerInfo, edge, false) + toNodeInfo(targetNode).bottom);
                            }
                        }

                        double bendOffset = getEdgeBendOffset(graph, layerInfo, edge);
                        double[] topBotHeight = new double[]{0.0, 0.0};
                        if (portPlacer != null)
                        {
                            // The direction passed to the port placer is whether the source point
                            // lies left of the target point.
                            portPlacer.place(graph, edge, (byte) 0, topBotHeight, true, sourcePt.x < targetPt.x, layerInfo);
                        }
                        EdgeDescriptor ed = layerInfo.edgeInfo(edge).descriptor();
                        // The segment is marked as freely placeable only when the edge is not port
                        // constrained; its thickness is the descriptor's if there is one, else
                        // defaultThickness.
                        PortSegment segment = portLayout.addSegment(edge, defaultThickness,
                                bendOffset, bendOffset, topBotHeight[0], topBotHeight[1],
                                sourcePt.x, !forward,
                                targetPt.x, !forward,
                                !isPortConstrained(layerInfo, edge), ed != null ? ed.thickness() : defaultThickness);
                        if (forward)
                        {
                            segment.startOffset = topY;
                        }
                        else
                        {
                            segment.endOffset = bottomY;
                        }
                    }
                }
            }
        }
    }

    private static NodeSpec toNodeInfo(NodeInfo nodeInfo)
    {
        // Assumes every NodeInfo passed here is an InfoNode; any other type makes the cast throw
        // ClassCastException.
        return ((InfoNode) nodeInfo).spec();
    }

    /**
     * Returns whether the node is of kind 0 or 5.
     */
    private static final boolean isOuterNode(NodeInfo nodeInfo)
    {
        // Only these two kinds contribute top and bottom bounds in computeFlatEdgeBounds.
        return nodeInfo.kind() == 0 || nodeInfo.kind() == 5;
    }

    /**
     * Returns the gap at the source or the target end of the edge.
     */
    private final double getPortOffset(LayerInfo layerInfo, Edge edge, boolean sourceCheck)
    {
        // Returns the gap at the edge's source end (sourceCheck true) or target end. With a
        // descriptor it returns its source or target gap; without one it returns 10 for the source
        // and 15 for the target. Inverted edges swap them, so an inverted edge without descriptor
        // gets 15 at its source end.
        EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);
        EdgeDescriptor edgeDescriptor = edgeInfo.descriptor();
        if (edgeDescriptor != null)
        {
            if (sourceCheck)
            {
                return edgeInfo.isInverted() ? edgeDescriptor.targetGap() : edgeDescriptor.sourceGap();
            }
            else
            {
                return edgeInfo.isInverted() ? edgeDescriptor.sourceGap() : edgeDescriptor.targetGap();
            }
        }
        else
        {
            if (sourceCheck)
            {
                return edgeInfo.isInverted() ? LARGE_GAP : SMALL_GAP;
            }
            else
            {
                return edgeInfo.isInverted() ? SMALL_GAP : LARGE_GAP;
            }
        }
    }

    /**
     * The graph serves as its own key into the map, so the result is the graph-wide placement
     * data.
     */
    private PlacementKey getLayoutDescriptor(Counter lookup)
    {
        // Returns null when the graph carries no LayerSpacing.KEY map.
        DataProvider pMap = lookup.getProperty(LayerSpacing.KEY);
        if (pMap == null)
        {
            return null;
        }
        return (PlacementKey) pMap.get(lookup);
    }

    /**
     * Returns the bend offset of the edge, enlarged by half the spacing if an end node is of kind 15.
     */
    protected double getEdgeBendOffset(LayoutGraph graph, LayerInfo layerInfo, Edge edge)
    {
        // Adds half the graph's spacing when either end node is of kind 15, plus the descriptor's
        // bend offset or defaultDistance. With spacing 20, a source of kind 15 and no descriptor
        // the result is 10 + 10 = 20; without a LayerSpacing map only the second part counts.
        double bendOffsetMultiplier = 0.0;
        PlacementKey ld = getLayoutDescriptor((Counter) graph);

        if (ld != null)
        {
            byte sourceKind = layerInfo.nodeInfo(edge.source()).kind();
            byte targetKind = layerInfo.nodeInfo(edge.target()).kind();
            if (sourceKind == 15 || targetKind == 15)
            {
                bendOffsetMultiplier = ld.spacing * 0.5;
            }
        }

        EdgeDescriptor ed = layerInfo.edgeInfo(edge).descriptor();

        return bendOffsetMultiplier +
               (ed != null ? ed.bendOffset() : defaultDistance);
    }

    /**
     * Routes the given edges between the two nodes and returns the bounding box of their
     * vertical segments, snapped to the grid if enabled; null if there are no edges.
     */
    public Rectangle2D.Double computeLayerBounds(LayoutGraph gi, LayerInfo layerInfo, GraphNode left, GraphNode right, List edges)
    {

        // Works in two passes over edges: the first adds one segment per edge to a new PortLayout
        // and collects the vertical range, and after finish the second reads each segment
        // position, widens the horizontal range and adds the edge's bends. An empty list returns
        // null.
        Rectangle2D.Double layerBounds = null;

        if (edges.size() > 0)
        {
            NodeBounds sourceBounds = gi.nodeBounds(left);
            NodeBounds targetBounds = gi.nodeBounds(right);

            // The layout is set to zero spacing, inverted mode and NaN tolerance before any
            // segment is added.
            PortLayout portLayout = new PortLayout(grid);
            // Stays 0 unless some edge has a descriptor; it becomes the minimum width of the
            // result.
            double clearance = 0.0;
            portLayout.setSpacing(0.0);
            portLayout.setInverted(true);
            portLayout.setTolerance(Double.NaN);

            double minY = Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;

            // create a port segment for each edge
            for (int e = 0; (e < edges.size()); e++)
            {
                Edge edge = (Edge) edges.get(e);

                EdgeLayout el = gi.edgeLayout(edge);
                // Normalized before its port offsets are read for the border values.
                el.normalize();
                double bendOffset = getEdgeBendOffset(gi, layerInfo, edge);

                // The gap at the left node's end: the source-end gap when the edge starts at left,
                // otherwise the target-end gap. targetGapSign is the gap at the right node's end.
                double sourceGapSign = edge.source() == left ?
                                       getPortOffset(layerInfo, edge, true) :
                                       getPortOffset(layerInfo, edge, false);
                double targetGapSign = edge.source() == left ?
                                       getPortOffset(layerInfo, edge, false) :
                                       getPortOffset(layerInfo, edge, true);
                // Local copy of the field; only this value is passed as the segment's base
                // thickness.
                double defaultThickness = this.defaultThickness;

                // query the port placer for the port coordinates
                double[] topBotHeight = {0.0, 0.0};
                PlacementKey votum1 = new PlacementKey(0.0, 0.0);
                double[] votum2
                        = {0.0, 0.0};
                PlacementKey votum3 = new PlacementKey(0.0, 0.0);
                // In this branch the edge runs from left to right, so left supplies the source
                // border; in the other branch the roles of the two bounds swap.
                if (edge.source() == left)
                {
                    if (portPlacer != null)
                    {
                        votum1 = portPlacer.place(gi, edge, (byte) 0, topBotHeight, true, true, (byte) 2, layerInfo);
                        votum3 = portPlacer.place(gi, edge, (byte) 0, votum2, true, true, (byte) 1, layerInfo);
                    }
                    // A border y is the node's vertical centre plus the port's y offset from the
                    // edge layout.
                    double sourceBorder = sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + el.sourceOffset().y;
                    double targetBorder = targetBounds.getY() + targetBounds.getHeight() * 0.5 + el.targetOffset().y;

                    double topPort;
                    double botPort;
                    // The ports are pushed apart by the heights from both placement calls. With
                    // sourceBorder 100, targetBorder 80, topBotHeight {3, 4} and votum2 {2, 6},
                    // topPort is max(4, 6 - 20) = 4 and botPort is -max(2, 3 - 20) = -2, so this
                    // edge spans y 78 to 104.
                    if (sourceBorder >= targetBorder)
                    {
                        topPort = Math.max(topBotHeight[1], votum2[1] - sourceBorder + targetBorder);
                        botPort = -Math.max(votum2[0], topBotHeight[0] - sourceBorder + targetBorder);
                    }
                    else
                    {
                        topPort = -Math.max(topBotHeight[0], votum2[0] - targetBorder + sourceBorder);
                        botPort = Math.max(votum2[1], topBotHeight[1] - targetBorder + sourceBorder);
                    }
                    // minY and maxY take the smallest and largest port y of any edge, giving the
                    // height of the result.
                    minY = Math.min(minY, Math.min(sourceBorder + topPort, targetBorder + botPort));
                    maxY = Math.max(maxY, Math.max(sourceBorder + topPort, targetBorder + botPort));

                    EdgeDescriptor edgeDescriptor = layerInfo.edgeInfo(edge).descriptor();
                    // Turns the thickness into the leg of a 45-degree corner; a thickness of 2
                    // gives about 1.41, which grid.ceil rounds up. Port constrained edges use 0,
                    // matching the straight bends they get in the second pass.
                    double bendCorrection = (edgeDescriptor != null ? edgeDescriptor.thickness() : defaultThickness) / SQRT_2;
                    // port constrained edges get no bend correction
                    bendCorrection = !isPortConstrained(layerInfo, edge) ? grid.ceil(bendCorrection) : 0.0;
                    // Each side's bend offset is the larger of the edge's own offset and the
                    // placement vote's lead, plus the corner correction.
                    PortSegment segment = portLayout.addSegment(edge, defaultThickness,
                            Math.max(bendOffset, votum1.lead) + bendCorrection,
                            Math.max(bendOffset, votum3.lead) + bendCorrection, sourceBorder + topPort,
                            true, targetBorder + botPort, false,
                            false, 0.0);

                    // endOffset holds the left node's gap, and bendOffsetRef is reset to 0.
                    segment.endOffset = sourceGapSign;
                    segment.bendOffsetRef = 0.0;

                    if (edgeDescriptor != null)
                    {
                        // The clearance grows to the descriptor's clearance minus the vertical
                        // distance of the two borders, or to either gap if larger. Clearance 30
                        // with borders 20 apart and gaps 10 and 15 gives 15.
                        clearance = Math.max(clearance,
                                Math.max(Math.max(edgeDescriptor.clearance() - Math.abs(sourceBorder - targetBorder),
                                        sourceGapSign), targetGapSign));
                    }
                }
                else
                {
                    if (portPlacer != null)
                    {
                        votum1 = portPlacer.place(gi, edge, (byte) 0, topBotHeight, true, false, (byte) 2, layerInfo);
                        votum3 = portPlacer.place(gi, edge, (byte) 0, votum2, true, false, (byte) 1, layerInfo);
                    }

                    // Here the edge starts at right, so sourceBorder uses right's bounds with the
                    // edge's source offset and targetBorder uses left's.
                    double sourceBorder = targetBounds.getY() + targetBounds.getHeight() * 0.5 + el.sourceOffset().y;
                    double targetBorder = sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + el.targetOffset().y;

                    double topPort;
                    double botPort;
                    // Mirrors the first branch with the comparison reversed; topPort again belongs
                    // to the left node's border.
                    if (sourceBorder < targetBorder)
                    {
                        botPort = -Math.max(topBotHeight[0], votum2[0] - targetBorder + sourceBorder);
                        topPort = Math.max(votum2[1], topBotHeight[1] - targetBorder + sourceBorder);
                    }
                    else
                    {
                        botPort = Math.max(topBotHeight[1], votum2[1] - sourceBorder + targetBorder);
                        topPort = -Math.max(votum2[0], topBotHeight[0] - sourceBorder + targetBorder);
                    }
                    minY = Math.min(minY, Math.min(sourceBorder + botPort, targetBorder + topPort));
                    maxY = Math.max(maxY, Math.max(sourceBorder + botPort, targetBorder + topPort));

                    EdgeDescriptor edgeDescriptor = layerInfo.edgeInfo(edge).descriptor();
                    double bendCorrection = (edgeDescriptor != null ? edgeDescriptor.thickness() : defaultThickness) / SQRT_2;
                    // port constrained edges get no bend correction
                    bendCorrection = !isPortConstrained(layerInfo, edge) ? grid.ceil(bendCorrection) : 0.0;
                    PortSegment segment = portLayout.addSegment(edge, defaultThickness,
                            Math.max(bendOffset, votum3.lead) + bendCorrection,
                            Math.max(bendOffset, votum1.lead) + bendCorrection,
                            targetBorder + topPort, true, sourceBorder + botPort, false, false, 0.0);
                    segment.endOffset = sourceGapSign;
                    segment.bendOffsetRef = 0.0;

                    if (edgeDescriptor != null)
                    {
                        clearance = Math.max(clearance,
                                Math.max(Math.max(edgeDescriptor.clearance() - Math.abs(sourceBorder - targetBorder),
                                        sourceGapSign), targetGapSign));
                    }
                }
            }
            // Segment positions are read only after finish, in the second pass.
            portLayout.finish();

            // compute actual first and last horizontal coordinates of edge bends
            double first = Double.MAX_VALUE;
            double last = -Double.MAX_VALUE;
            for (int e = 0; (e < edges.size()); e++)
            {
                Edge edge = (Edge) edges.get(e);

                EdgeLayout el = gi.edgeLayout(edge);
                PortSegment segment = portLayout.segment(edge);

                // Edges without a segment or with a NaN position get no bends and do not widen the
                // range.
                if (segment == null || Double.isNaN(segment.position))
                {
                    continue;
                }

                double sourceGapSign = edge.source() == left ?
                                       getPortOffset(layerInfo, edge, true) :
                                       getPortOffset(layerInfo, edge, false);
                double targetGapSign = edge.source() == left ?
                                       getPortOffset(layerInfo, edge, false) :
                                       getPortOffset(layerInfo, edge, true);

                // Each side takes the larger of the segment margin and the node's gap; position
                // 50, start margin 4 and gap 10 give first at most 40.
                first = Math.min(first, segment.position - Math.max(segment.startMargin, sourceGapSign));
                last = Math.max(last, segment.position + Math.max(segment.endMargin, targetGapSign));


                double portX = segment.position;
                Coordinate sourceOffset = el.sourceOffset();
                Coordinate targetOffset = el.targetOffset();

                // port constrained edges get a straight vertical segment
                if (isPortConstrained(layerInfo, edge))
                {
                    // Constrained edges get two bends on the segment's x, one at each node's port
                    // height, without corner cuts.
                    if (edge.source() == left)
                    {
                        el.addBend(portX, sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + sourceOffset.y);
                        el.addBend(portX, targetBounds.getY() + targetBounds.getHeight() * 0.5 + targetOffset.y);
                        continue;
                    }
                    el.addBend(portX, targetBounds.getY() + targetBounds.getHeight() * 0.5 + sourceOffset.y);
                    el.addBend(portX, sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + targetOffset.y);
                    continue;
                }

                // otherwise add bends that account for the edge thickness
                if (edge.source() == left)
                {
                    double sourceY = sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + sourceOffset.y;
                    double targetY = targetBounds.getY() + targetBounds.getHeight() * 0.5 + targetOffset.y;

                    EdgeDescriptor edgeDescriptor = layerInfo.edgeInfo(edge).descriptor();
                    // The descriptor is non-null here, since isPortConstrained returns true for an
                    // edge without one and that case ended above.
                    double bendCorrection = grid.ceil(edgeDescriptor.thickness() / SQRT_2);
                    // Type 2 segments run downward from source to target. If the height is at most
                    // twice the corner size, two diagonal bends suffice: sourceY 100, targetY 103
                    // and correction 2 give (x - 1.5, 100) and (x + 1.5, 103). Otherwise four
                    // bends cut each corner at 45 degrees: with targetY 110 they are (x - 2, 100),
                    // (x, 102), (x, 108) and (x + 2, 110).
                    if (segment.type() == 2)
                    {
                        if (targetY - sourceY <= 2 * bendCorrection)
                        {
                            el.addBend(portX - (targetY - sourceY) * 0.5, sourceY);
                            el.addBend(portX + (targetY - sourceY) * 0.5, targetY);
                        }
                        else
                        {
                            el.addBend(portX - bendCorrection, sourceY);
                            el.addBend(portX, sourceY + bendCorrection);
                            el.addBend(portX, targetY - bendCorrection);
                            el.addBend(portX + bendCorrection, targetY);
                        }
                    }
                    else
                    {
                        // The other segment types run upward, so the height is sourceY minus
                        // targetY and the corner bends move toward smaller y.
                        if (sourceY - targetY <= 2 * bendCorrection)
                        {
                            el.addBend(portX - (sourceY - targetY) * 0.5, sourceY);
                            el.addBend(portX + (sourceY - targetY) * 0.5, targetY);
                        }
                        else
                        {
                            el.addBend(portX - bendCorrection, sourceY);
                            el.addBend(portX, sourceY - bendCorrection);
                            el.addBend(portX, targetY + bendCorrection);
                            el.addBend(portX + bendCorrection, targetY);
                        }
                    }
                }
                else
                {
                    // The edge starts at right here, so its bends lie on the right of the segment
                    // at the source end and on the left at the target end.
                    double sourceY = targetBounds.getY() + targetBounds.getHeight() * 0.5 + sourceOffset.y;
                    double targetY = sourceBounds.getY() + sourceBounds.getHeight() * 0.5 + targetOffset.y;

                    EdgeDescriptor edgeDescriptor = layerInfo.edgeInfo(edge).descriptor();
                    double bendCorrection = grid.ceil(edgeDescriptor.thickness() / SQRT_2);
                    // The type test is reversed compared to the first branch, matching the
                    // reversed roles of the two nodes.
                    if (2 != segment.type())
                    {
                        if (targetY - sourceY <= 2 * bendCorrection)
                        {
                            el.addBend(portX + (targetY - sourceY) * 0.5, sourceY);
                            el.addBend(portX - (targetY - sourceY) * 0.5, targetY);
                        }
                        else
                        {
                            el.addBend(portX + bendCorrection, sourceY);
                            el.addBend(portX, sourceY + bendCorrection);
                            el.addBend(portX, targetY - bendCorrection);
                            el.addBend(portX - bendCorrection, targetY);
                        }
                    }
                    else
                    {
                        if (sourceY - targetY <= 2 * bendCorrection)
                        {
                            el.addBend(portX + (sourceY - targetY) * 0.5, sourceY);
                            el.addBend(portX - (sourceY - targetY) * 0.5, targetY);
                        }
                        else
                        {
                            el.addBend(portX + bendCorrection, sourceY);
                            el.addBend(portX, sourceY - bendCorrection);
                            el.addBend(portX, targetY + bendCorrection);
                            el.addBend(portX - bendCorrection, targetY);
                        }
                    }
                }
            }

            // snap the horizontal bounds to the grid
            if (grid.isGridEnabled())
            {
                // Snaps outward to the grid and then, if the width is not a multiple of twice the
                // grid size, moves first one more grid step left. With grid 10, first 12 and last
                // 57 become 10 and 60, width 50; 50 % 20 is 10, so first becomes 0 and the width
                // 60.
                double gridSize = grid.gridSize();
                first = grid.floor(first);
                last = grid.ceil(last);
                if ((last - first) % (gridSize + gridSize) != 0.0)
                {
                    first = first - gridSize;
                }
            }

            // Without snapping, first exceeds last when no segment had a position; then the box
            // starts at x 0 and is as wide as the clearance.
            if (first > last)
            {
                layerBounds = new Rectangle2D.Double(0.0, minY, clearance, maxY - minY);
            }
            else
            {
                // The width is at least the clearance, even when the bends span less.
                layerBounds = new Rectangle2D.Double(first, minY,
                        Math.max(clearance, (last - first)), maxY - minY);
            }
        }
        return layerBounds;
    }

    private boolean isPortConstrained(LayerInfo layerInfo, Edge edge)
    {
        // Missing layer info, edge info or descriptor counts as port constrained.
        if (layerInfo == null || layerInfo.edgeInfo(edge) == null || layerInfo.edgeInfo(edge).descriptor() == null)
        {
            return true;
        }
        EdgeConstraints ec = layerInfo.edgeInfo(edge).descriptor().constraints();

        // Exactly one of the three constraint values decides, chosen by the edge's situation, and
        // a value of 0 means constrained. needsDetour is tested first, so an edge that also meets
        // the adjacent-layer test uses fromSource.
        if (needsDetour(edge, layerInfo))
        {
            return ec.fromSource() == 0;
        }
        else if (isAdjacentLayerEdge(edge, layerInfo))
        {
            return ec.sameDirection() == 0;
        }
        else
        {
            return ec.fromTarget() == 0;
        }
    }

    private static boolean isAdjacentLayerEdge(Edge edge, LayerInfo layerInfo)
    {
        // Without a sibling, the edge counts as adjacent when its two ends share a layer. With a
        // sibling, no end of either edge may be of kind 15, and the sibling's ends must share a
        // layer.
        Edge siblingEdge = layerInfo.edgeInfo(edge).sibling();
        NodeInfo sourceNode = layerInfo.nodeInfo(edge.source());
        NodeInfo targetNode = layerInfo.nodeInfo(edge.target());
        if (siblingEdge == null)
        {
            return sourceNode.layer() == targetNode.layer();
        }
        else
        {
            NodeInfo siblingSourceNode = layerInfo.nodeInfo(siblingEdge.source());
            NodeInfo siblingTargetNode = layerInfo.nodeInfo(siblingEdge.target());
            return !isBoundaryNode(sourceNode) && !isBoundaryNode(targetNode)
                   && !isBoundaryNode(siblingSourceNode)
                   && !isBoundaryNode(siblingTargetNode)
                   && siblingSourceNode.layer() == siblingTargetNode.layer();
        }
    }

    private static boolean isBoundaryNode(NodeInfo nodeInfo)
    {
        // Null counts as not a boundary, which needsDetour relies on when an edge has no sibling.
        if (nodeInfo == null)
        {
            return false;
        }
        else
        {
            return nodeInfo.kind() == 15;
        }
    }

    private static boolean needsDetour(Edge edge, LayerInfo layerInfo)
    {
        // True when either end is of kind 8 or 9, or when either end of the edge or its sibling is
        // of kind 15.
        NodeInfo sourceNode = layerInfo.nodeInfo(edge.source());
        NodeInfo targetNode = layerInfo.nodeInfo(edge.target());
        Edge siblingEdge = layerInfo.edgeInfo(edge).sibling();
        NodeInfo siblingSourceNode = siblingEdge == null ? null : layerInfo.nodeInfo(siblingEdge.source());
        NodeInfo siblingTargetNode = siblingEdge == null ? null : layerInfo.nodeInfo(siblingEdge.target());

        return sourceNode.kind() == 8 || sourceNode.kind() == 9
               || targetNode.kind() == 8 || targetNode.kind() == 9
               || isBoundaryNode(sourceNode) || isBoundaryNode(targetNode)
               || isBoundaryNode(siblingSourceNode)
               || isBoundaryNode(siblingTargetNode);
    }

    /**
     * Assigns top and bottom port constraints to edges that connect a node with a node further left
     * in the same layer, as long as no node of kind 0 or with assigned ports lies in between.
     */
    public void assignPorts(LayoutGraph graph, LayoutContext layoutContext, LayerInfo layerInfo, EdgeRouter edgeRouter)
    {

        // For each layer except kind 1, walks the nodes left to right. currId is the current
        // node's position, and highId is the position of the latest node that is of kind 0 or got
        // a constraint. An edge is considered only if its other node lies left of the current one
        // and not left of highId.
        for (int i = 0; i < layoutContext.layerCount(); i++)
        {
            Layer currentLayer = layoutContext.layer(i);
            if (currentLayer.kind() == 1) continue;
            int currId = 0;
            Change list = currentLayer.nodes();
            int highId = -1;
            for (ListCursor li = list.head(); li != null; li = li.next())
            {
                GraphNode n = (GraphNode) li.value();

                NodeInfo nodeInfo = layerInfo.nodeInfo(n);
                byte kind = nodeInfo.kind();
                boolean assigned = false;
                // Only nodes of these kinds have their edges checked; others still advance currId.
                if (kind == 0 || kind == 12 || kind == 13 || kind == 15 || kind == 17)
                {
                    for (ListCursor edges = nodeInfo.edges(); edges != null; edges = edges.next())
                    {
                        Edge edge = (Edge) edges.value();
                        EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);
                        Edge siblingEdge = edgeInfo.sibling() != null ?
                                           edgeInfo.sibling() : edge;
                        // Edges the filter accepts, judged by their sibling if they have one, keep
                        // their constraints.
                        if (!edgeFilter.accepts(siblingEdge))
                        {
                            NodeInfo otherNode = layerInfo.nodeInfo(edge.opposite(n));
                            int cMax = otherNode.index();
                            // Skips neighbours at or right of this node, and neighbours left of a
                            // blocking node. With a kind 0 node at position 1, a node at position
                            // 3 skips an edge to position 0 but may still constrain an edge to
                            // position 1.
                            if (cMax >= currId || highId > cMax)
                            {
                                continue;
                            }
                            EdgeInfo kernelInfo = layerInfo.edgeInfo(edge);
                            boolean b = edge.source() == n;
                            PortConstraint portConstraint;
                            PortConstraint complement;
                            if (b)
                            {
                                portConstraint = kernelInfo.sourceConstraint();
                                complement = kernelInfo.targetConstraint();
                            }
                            else
                            {
                                portConstraint = kernelInfo.targetConstraint();
                                complement = kernelInfo.sourceConstraint();
                            }
                            // The end at this node may be free, any side or west. The end at the left
                            // node may be free, any side or east.
                            if ((portConstraint == null || portConstraint.isAtAnySide() || portConstraint.isAtWest())
                                && (complement == null || complement.isAtAnySide() || complement.isAtEast()))
                            {
                                // The edge is cleared before both ends get new constraints.
                                edgeRouter.clearEdge(edge);
                                // The end at this node always gets kind 8 and the end at the left
                                // node kind 4. Each keeps its previous strong flag.
                                if (b)
                                {
                                    edgeRouter.setConstraint(edge, true, PortConstraint.create((byte) 8,
                                            portConstraint != null && portConstraint.isStrong()));
                                    edgeRouter.setConstraint(edge, false, PortConstraint.create((byte) 4,
                                            complement != null && complement.isStrong()));
                                }
                                else
                                {
                                    edgeRouter.setConstraint(edge, false, PortConstraint.create((byte) 8,
                                            portConstraint != null && portConstraint.isStrong()));
                                    edgeRouter.setConstraint(edge, true, PortConstraint.create((byte) 4,
                                            complement != null && complement.isStrong()));
                                }
                                assigned = true;
                            }
                        }
                    }
                }
                // highId is updated only after all of this node's edges are handled, so
                // constraints set at this node do not block its other edges.
                if (kind == 0 || assigned)
                {
                    highId = currId;
                }
                currId++;
            }
        }
    }

    /**
     * Adds the bends of the non-polyline edges of the given layer whose source lies in the layer,
     * according to their port segments.
     */
    public void placeEdgePorts(LayoutGraph graph, PortLayout portLayout, Layer layer, LayerInfo layerInfo, boolean forward, double nodeLabelsOffset)
    {
        // Runs over the same edges as computeFlatEdgeBounds with the same forward flag and adds
        // bends from the segment positions in portLayout. Each edge is reinserted into the graph
        // while its bends change and removed again afterwards.
        for (ListCursor u = layer.nodes().head(); u != null; u = u.next())
        {
            GraphNode node = (GraphNode) u.value();
            NodeInfo nodeInfo = layerInfo.nodeInfo(node);
            if (nodeInfo.edgeCount() > 0)
            {
                for (ListCursor edges = nodeInfo.edges();
                     edges != null; edges = edges.next())
                {
                    Edge edge = (Edge) edges.value();

                    if (edge.source() == node && forward == isReversed(layerInfo, edge))
                    {
                        // The edge is shown again here and hidden again at the end, including for
                        // polyline edges, which are skipped.
                        graph.reinsertEdge(edge);
                        // Polyline edges are removed again right away and keep their bends.
                        EdgeLayout el = graph.edgeLayout(edge);
                        EdgeInfo edgeInfo = layerInfo.edgeInfo(edge);
                        if (edgeInfo.route() == 4)
                        {
                            graph.removeEdge(edge);
                            continue;
                        }
                        PortConstraint edgeConstraintSource = edgeInfo.sourceConstraint();
                        // Kinds 4 and 8 mean the port sits on the node's top or bottom side, with
                        // the first or last bend at the port.
                        boolean topSideSourcePort =
                                edgeConstraintSource != null
                                && (edgeConstraintSource.kind() == 4
                                    || edgeConstraintSource.kind() == 8);
                        PortConstraint edgeConstraintTarget = edgeInfo.targetConstraint();
                        boolean topSideTargetPort =
                                edgeConstraintTarget != null
                                && (edgeConstraintTarget.kind() == 4
                                    || edgeConstraintTarget.kind() == 8);

                        if (isPortConstrained(layerInfo, edge))
                        {
                            double sourceX;
                            if (topSideSourcePort)
                            {
                                // The first bend keeps its x but moves to the source port's y plus
                                // nodeLabelsOffset.
                                sourceX = el.bend(0).x;
                                el.setBend(0, sourceX, graph.sourcePoint(edge).y + nodeLabelsOffset);
                            }
                            else
                            {
                                sourceX = graph.sourcePoint(edge).x;
                            }

                            if (topSideTargetPort)
                            {
                                // The last bend is reused as the corner above the source x at the
                                // segment's height, and two new bends lead to the target port:
                                // with source x 10, target x 50, segment 200 and target y 80, the
                                // added bends are (50, 200) and (50, 80 + nodeLabelsOffset).
                                double targetX = el.bend(el.bendCount() - 1).x;
                                el.setBend(el.bendCount() - 1, sourceX, portLayout.position(edge));
                                el.addBend(targetX, portLayout.position(edge));
                                el.addBend(targetX, graph.targetPoint(edge).y + nodeLabelsOffset);
                            }
                            else
                            {
                                double targetX = graph.targetPoint(edge).x;
                                // Without a target port on a node side, the route is two bends at
                                // the segment's height above the source and target x.
                                el.addBend(sourceX, portLayout.position(edge));
                                el.addBend(targetX, portLayout.position(edge));
                            }
                        }
                        else
                        {
                            // sourceX and targetX are read from the current bends before normalize
                            // is called below.
                            double sourceX = topSideSourcePort ? el.bend(0).x : graph.sourcePoint(edge).x;
                            double targetX = topSideTargetPort ? el.bend(el.bendCount() - 1).x : graph.targetPoint(edge).x;
                            // The descriptor is non-null here, because isPortConstrained is true
                            // for edges without one.
                            double bendOffset = layerInfo.edgeInfo(edge).descriptor().thickness() / SQRT_2;
                            PortSegment segment = portLayout.segment(edge);
                            boolean topSide = segment.type() == 0;
                            // The port x values are shifted from the segment position by the
                            // widths of its right and left ranges, to the west for type 0 and to
                            // the east otherwise.
                            double topSidePortWest = topSide ? segment.position - (segment.maxRight - segment.minRight)
                                                             : segment.position + (segment.maxRight - segment.minRight);
                            double bottomSidePortWest = topSide ? segment.position - (segment.maxLeft - segment.minLeft)
                                                                : segment.position + (segment.maxLeft - segment.minLeft);
                            el.normalize();

                            // When the source lies left of the target, the source uses the
                            // top-side west position and the target the bottom-side one; otherwise
                            // they swap.
                            boolean normal = sourceX < targetX;
                            double port1 = normal ? topSidePortWest    // source side port position
                                                  : bottomSidePortWest;
                            double port2 = normal ? bottomSidePortWest // target side port position
                                                  : topSidePortWest;

                            if (topSideSourcePort)
                            {
                                double targetY = graph.sourcePoint(edge).y + nodeLabelsOffset;
                                // A kind 4 source port turns its corner to the west of sourceX,
                                // any other kind to the east.
                                boolean relocateTarget = edgeConstraintSource.kind() == 4;
                                double dy = Math.abs(targetY - port1);
                                // With room for a full corner, three bends cut it by bendOffset;
                                // otherwise one bend shifted by the actual height dy replaces the
                                // corner, and the port bend is added only when the direction and
                                // the turn side differ.
                                if (dy > bendOffset)
                                {
                                    el.addBend(relocateTarget ? sourceX - bendOffset
                                                              : sourceX + bendOffset, targetY);
                                    el.addBend(sourceX,
                                            topSide ? targetY + bendOffset : targetY - bendOffset);
                                    el.addBend(sourceX, port1);
                                }
                                else
                                {
                                    el.addBend(relocateTarget ? sourceX - dy : sourceX + dy, targetY);
                                    if (normal != relocateTarget)
                                    {
                                        el.addBend(sourceX, port1);
                                    }
                                }
                            }
                            else
                            {
                                el.addBend(sourceX, port1);
                            }


                            // These two bends form the horizontal run at the segment's height,
                            // ordered by the edge's direction.
                            el.addBend(normal ? segment.maxRight : segment.minLeft, segment.position);
                            el.addBend(normal ? segment.minLeft : segment.maxRight, segment.position);


                            if (topSideTargetPort)
                            {
                                double targetY = graph.targetPoint(edge).y + nodeLabelsOffset;
                                // At the target end the corner turns east for kind 8 and west for
                                // any other kind.
                                boolean relocateTarget = edgeConstraintTarget.kind() == 8;
                                double dy = Math.abs(targetY - port2);
                                if (dy > bendOffset)
                                {
                                    el.addBend(targetX, port2);
                                    el.addBend(targetX, topSide ? targetY + bendOffset : targetY - bendOffset);
                                    el.addBend(relocateTarget ? targetX + bendOffset : targetX - bendOffset, targetY);
                                }
                                else
                                {
                                    if (normal != relocateTarget)
                                    {
                                        el.addBend(targetX, port2);
                                    }
                                    el.addBend(relocateTarget ? targetX + dy : targetX - dy, targetY);
                                }
                            }
                            else
                            {
                                el.addBend(targetX, port2);
                            }
                        }
                        // The edge is hidden again once its bends are complete.
                        graph.removeEdge(edge);
                    }
                }
            }
        }
    }

    /**
     * Returns whether the edge is flipped.
     */
    public boolean isReversed(LayerInfo layerInfo, Edge edge)
    {
        // Flip state is read from the layer info passed in, which countEdgeAdjustments may have
        // changed.
        return layerInfo.edgeInfo(edge).isFlipped();
    }

    /**
     * @return the edges routed by <code>routeEdge</code>
     */
    public Insert getSameLayerEdges()
    {
        // Returns the list object itself, so changes made by a caller affect what restoreAllEdges
        // restores.
        return sameLayerEdges;
    }

    /**
     * @return the bend offset used for edges without descriptor.
     */
    public double getDefaultDistance()
    {
        return defaultDistance;
    }

    /**
     * Sets the bend offset used for edges without descriptor.
     */
    public void setDefaultDistance(double value)
    {
        // Affects only edges without a descriptor, through getEdgeBendOffset.
        this.defaultDistance = value;
    }

}
