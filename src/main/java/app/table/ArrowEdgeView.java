package app.table;

import app.geom.Coordinate;
import app.layout.Direction;
import app.lookup.DataMap;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * This class provides customizable
 * arrow displays for the edges of a graph.
 */
public class ArrowEdgeView extends SelectionMoveMode
{

    /**
     * The maximum distance from the node to display an arrow.
     */
    private float arrowLength = 500.0f;

    /**
     * The Arrows Map value for the source side of an edge.
     */
    protected DataProvider sourceArrows;

    /**
     * The Arrows Map value for the target side of an edge.
     */
    protected DataProvider targetArrows;

    /**
     * A Painter that highlights the arrow associated with a selected bend.
     */
    protected Paintable editBendPainter;

    /**
     * True until the first move callback of a drag picks the edited bend; selectionMoved sets it
     * back, so each new drag picks its bend again.
     */
    private boolean pickBendNeeded = true;
    /**
     * The single bend being dragged, or null when the drag moves anything else.
     */
    private BendOffset editBend;

    /**
     * The four standard directions for marking an arrow at an edge endpoint.
     */
    private static final Direction[] ARROW_DIRECTIONS = new Direction[]{
            Direction.of((byte) 1),
            Direction.of((byte) 4),
            Direction.of((byte) 2),
            Direction.of((byte) 8)
    };

    private static final float ARROW_OFFSET = 5.0f;

    private static final float ARROW_WIDTH = 10.0f;

    private static final float ARROW_BASE = 15.0f;

    /**
     * Pairs of x, y around the origin outlining the current arrow, 10 wide and 15 long, with its
     * tip at (0, -7.5) before rotation.
     */
    private static final float[] ARROW_HEAD_POINTS = {
            -1.6666666f, 7.5f,
            -1.6666666f, 0.0f,
            -5.0f, 0.0f,
            0.0f, -7.5f,
            5.0f, 0.0f,
            1.6666666f, 0.0f,
            1.6666666f, 7.5f
    };

    private static final float ARROW_GAP = 2.5f;

    private static final float TAIL_MID = 5.0f;

    private static final float TAIL_OUTER = 7.5f;

    /**
     * Pairs of x, y outlining a cross that spans -7.5 to 7.5 on both axes, used for an arrow that
     * is not offered.
     */
    private static final float[] ARROW_TAIL_POINTS = {
            0.0f,     2.5f,
            5.0f,     7.5f,
            7.5f,     5.0f,
            2.5f,     0.0f,
            7.5f,     -5.0f,
            5.0f,     -7.5f,
            0.0f,     -2.5f,
            -5.0f,    -7.5f,
            -7.5f,    -5.0f,
            -2.5f,    0.0f,
            -7.5f,    5.0f,
            -5.0f,    7.5f
    };

    /**
     * If set, arrows at the target side of an edge are drawn mirrored.
     */
    private boolean arrowsVisible = true;

    /**
     * Creates the view with the given arrow maps.
     */
    public ArrowEdgeView(DataProvider sourceArrows, DataProvider targetArrows)
    {
        setSourceArrows(sourceArrows);
        setTargetArrows(targetArrows);
    }

    /**
     * Creates the view for the given host with the given arrow maps.
     */
    public ArrowEdgeView(GraphView pg, DataProvider sourceArrows, DataProvider targetArrows)
    {
        super(pg);
        setSourceArrows(sourceArrows);
        setTargetArrows(targetArrows);
    }

    /**
     * Recompute the current arrows and direction for the current edge
     * whenever the selected bend is moved.
     */
    protected void selectionMoved(double startX, double startY,
                               double endX  , double endY  )
    {
        Edge changedEdge = null;
        super.selectionMoved(startX, startY, endX, endY);
        try {
            if (editBend != null) {

                // Only the first bend steers the source arrow. A bend that is both first and last
                // updates both ends.
                if (sourceArrows != null &&
                    isAtSourceEnd(editBend) &&
                    hasArrowMap(editBend.getEdge(), true))
                {

                    // A bend near or inside the node, or too far from it, yields
                    // Direction.of((byte) 0), and that value is stored like any other.
                    Direction newDirection = arrowFor(editBend, true);
                    if (newDirection != null) {
                        Object direction = sourceArrows.get(editBend.getEdge());
                        // Writing only on a real change keeps onEdgeArrowChanged from firing for
                        // moves that leave the arrow as it was.
                        if (!newDirection.equals(direction)) {
                            ((DataMap) sourceArrows).set(editBend.getEdge(), newDirection);
                            changedEdge = editBend.getEdge();
                        }
                    }
                }
                if (targetArrows != null &&
                    isAtTargetEnd(editBend) &&
                    hasArrowMap(editBend.getEdge(), false))
                {

                    Direction newDirection = arrowFor(editBend, false);
                    if (newDirection != null) {
                        Object direction = targetArrows.get(editBend.getEdge());
                        if (!newDirection.equals(direction)) {
                            ((DataMap) targetArrows).set(editBend.getEdge(), newDirection);
                            changedEdge = editBend.getEdge();
                        }
                    }
                }
                // The drag ends here. The bend and its highlight are dropped so the next drag
                // starts fresh.
                editBend = null;
                if (editBendPainter != null) {
                    this.view.removeDrawable(editBendPainter);
                    onPainterRemoved(editBendPainter);
                    editBendPainter = null;
                }
            }
        } finally {
            // This runs even when an update throws, so the next drag picks its bend again instead
            // of reusing a stale one.
            pickBendNeeded = true;
        }

        // The callback runs after the highlight is removed, and at most once, even when both ends
        // changed.
        if (changedEdge != null) {
            onEdgeArrowChanged(changedEdge);

        }
    }

    /**
     * Called after an arrow of the given edge has been changed.
     */
    protected void onEdgeArrowChanged(Edge changedEdge) {
    }


    /**
     * Picks up the single selected bend when a move starts and keeps
     * the arrow painter for it up to date while it moves.
     */
    protected void selectionMoving(double xdiff, double ydiff,
                               double xclip, double yclip)
    {
        final boolean alternateFlow = Realizer.alternateFlow;
        // The edited bend is chosen once per drag, on its first move callback.
        if (pickBendNeeded) {
            pickBendNeeded = false;


            Document doc = getGraph();
            NodeCursor selectedNodes = doc.getSelectedNodes();
            BendIterator selectedBends = doc.getSelectedBends();

            // A bend is edited only when no node is selected and exactly one bend is.
            if (!selectedNodes.isValid() && selectedBends.isValid()) {
                editBend = selectedBends.current();
                selectedBends.next();
                // A second valid bend means more than one is selected, so no single bend is
                // edited.
                if (selectedBends.isValid()) {
                    editBend = null;
                    if (alternateFlow) {
                        editBend = null;
                    }
                }
            } else {
                editBend = null;
            }
            if (editBend == null) {
                super.selectionMoving(xdiff, ydiff, xclip, yclip);
                return;
            }

            editBendPainter = buildArrowPainter(editBend);
            if (editBendPainter != null) {
                super.view.addDrawable(editBendPainter);
                if (alternateFlow) {
                    editBend = null;
                } else {
                    super.selectionMoving(xdiff, ydiff, xclip, yclip);
                    return;
                }
            }
            editBend = null;
            if (alternateFlow) {
                super.selectionMoving(xdiff, ydiff, xclip, yclip);
                return;
            }
        }

        // Later moves rebuild the highlight and swap it only when a different painter object comes
        // back.
        if (editBend != null) {
            Paintable newPainter = computeArrowPainter(editBendPainter, editBend);
            if (newPainter != editBendPainter) {
                if (editBendPainter != null) {
                    super.view.removeDrawable(editBendPainter);
                }
                editBendPainter = newPainter;
                if (editBendPainter != null) {
                    super.view.addDrawable(editBendPainter);
                }
            }
        }
        super.selectionMoving(xdiff, ydiff, xclip, yclip);
    }


    /**
     * Whether the given bend is the first bend of its edge.
     */
    protected boolean isAtSourceEnd(BendOffset editBend)
    {
        // The comparison is by identity, so only the very bend object at index 0 counts.
        return getGraph().getEdgeRealizer(editBend.getEdge()).getBend(0) == editBend;
    }

    /**
     * Whether the given bend is the last bend of its edge.
     */
    protected boolean isAtTargetEnd(BendOffset editBend)
    {
        Curve er = getGraph().getEdgeRealizer(editBend.getEdge());
        return er.getBend(er.bendCount() - 1) == editBend;
    }

    /**
     * Builds the painter highlighting the arrows for the given bend.
     */
    protected Paintable buildArrowPainter(BendOffset editBend)
    {
        return computeArrowPainter(null, editBend);
    }

    /**
     * Respond when the "edit bend" painter has been removed.
     */
    protected void onPainterRemoved(Paintable painter)
    {
    }


    /**
     * Determine the arrow direction -- N, S, E or W -- from the end node
     * of the edge towards the bend, or no direction when the bend is too
     * close to or too far from the node.
     */
    protected Direction arrowFor(BendOffset editBend, boolean source)
    {

        GraphNode destNode = source ? editBend.getEdge().source() : editBend.getEdge().target();
        Realizer nr = getGraph().getRealizer(destNode);
        // The 20 floor keeps a zero-sized node from dividing by zero. For example, a 100 by 40
        // node gives a ratio of 2.5.
        double ratio = Math.max(20, nr.getWidth()) / Math.max(20, nr.getHeight());

        // Within 20 of the centre, or inside the node, there is no arrow.
        if (Coordinate.distance(nr.getCenterX(), nr.getCenterY(),
                editBend.getX(), editBend.getY()) < 20 ||
                nr.contains(editBend.getX(), editBend.getY()))
        {
            return Direction.of((byte) 0);
        }

        // Dividing by the ratio judges the bend against the node's shape. For a 100 by 40 node, a
        // bend 50 to the right and 30 down gives dx 20 < dy 30, so the vertical case wins.
        double dx = (editBend.getX() - nr.getCenterX()) / ratio;
        double dy = editBend.getY() - nr.getCenterY();

        if (Math.abs(dx) > Math.abs(dy)) {
            // The distance is measured from the node border, not the centre. With width 100 and
            // arrowLength 500, a bend 560 right of the centre is 510 out and yields 0; otherwise
            // it yields 0x4 here, 0x8 on the left, 0x2 for a larger y and 0x1 for a smaller y.
            if (dx > 0)
                return Direction.of(
                        (editBend.getX() - nr.getCenterX()) - 0.5 * nr.getWidth() < arrowLength ?
                                (byte) 0x4 :
                                (byte) 0);
            else
                return Direction.of(
                        (nr.getCenterX() - 0.5 * nr.getWidth()) - editBend.getX() < arrowLength ?
                                (byte) 0x8 :
                                (byte) 0);
        } else {
            if (dy > 0)
                return Direction.of(
                        (editBend.getY() - nr.getCenterY()) - 0.5 * nr.getHeight() < arrowLength ?
                                (byte) 0x2 :
                                (byte) 0);
            else
                return Direction.of(
                        (nr.getCenterY() - 0.5 * nr.getHeight()) - editBend.getY() < arrowLength ?
                                (byte) 0x1 :
                                (byte) 0);
        }
    }

    /**
     * Builds the painter for the arrows at the edge ends next to the
     * given bend, or returns null when there are none.
     */
    protected Paintable computeArrowPainter(Paintable lastPainter, BendOffset editBend)
    {
        final boolean alternateFlow = Realizer.alternateFlow;
        // The plural arrays hold arrows drawn as current. The singular ones hold a direction not
        // offered at that end, drawn crossed out.
        Direction[] sourceArrows = null;
        Direction[] sourceArrow = null;
        if (isAtSourceEnd(editBend) &&
                hasArrowMap(editBend.getEdge(), true))
        {

            boolean isDup;
            sourceArrows = arrowsOnEdge(editBend.getEdge(), true);
            Direction newDirection = arrowFor(editBend, true);
            // When the bend yields no direction, every offered direction stays in the array and
            // all of them are drawn as current.
            if (newDirection != null && !newDirection.isNone()) {
                isDup = false;

                for (int i = 0; i < sourceArrows.length; ++i) {
                    if (sourceArrows[i].equals(newDirection)) {
                        isDup = true;
                        break;
                    }
                }
                // A direction that arrowsOnEdge does not offer replaces the offered set and is
                // drawn crossed out. An offered one is shown alone.
                if (!isDup) {
                    sourceArrow = new Direction[]{newDirection};
                    sourceArrows = null;
                } else {
                    sourceArrows = new Direction[]{newDirection};
                }
            }
        }

        Direction[] targetArrows = null;
        Direction[] targetArrow = null;

        if (isAtTargetEnd(editBend) &&
                hasArrowMap(editBend.getEdge(), false))
        {


            targetArrows = arrowsOnEdge(editBend.getEdge(), false);
            Direction newDirection = arrowFor(editBend, false);
            if (newDirection != null && !newDirection.isNone()) {
                boolean isDup = false;
                for (int i = 0; i < targetArrows.length; ++i) {
                    if (targetArrows[i].equals(newDirection)) {
                        isDup = true;
                        break;
                    }
                }
                if (!isDup) {
                    targetArrow = new Direction[]{newDirection};
                    targetArrows = null;
                } else {
                    targetArrows = new Direction[]{newDirection};
                }
            }
        }
        // Null means there is no arrow to show at either end next to this bend.
        if (sourceArrows == null && targetArrows == null &&
                targetArrow == null && sourceArrow == null)
        {
            return null;
        }


        GraphNode node;
        Edge edge = editBend.getEdge();
        CompositePaintable resultSet = new CompositePaintable();

        node = edge.source();
        sourceSide:
        {
            if (sourceArrows != null) {
                for (int i = 0; i < sourceArrows.length; ++i) {
                    resultSet.add(
                            createArrowShape(sourceArrows[i],
                                    node, edge, true, true));
                    if (alternateFlow) {
                        break sourceSide;
                    }
                }
            }
            if (sourceArrow != null) {
                for (int i = 0; i < sourceArrow.length; ++i) {
                    resultSet.add(
                            createArrowShape(sourceArrow[i],
                                    node, edge, true, false));
                    if (alternateFlow) {
                        break sourceSide;
                    }
                }
            }
            // Target arrows are drawn next to edge.target(). The node is switched here, after the
            // source arrows are added.
            node = edge.target();
        }

        if (targetArrows != null) {
            for (int i = 0; i < targetArrows.length; ++i) {
                resultSet.add(
                        createArrowShape(targetArrows[i],
                                node, edge, false, true));
                if (alternateFlow) {
                    return resultSet;
                }
            }
        }
        if (targetArrow != null) {
            for (int i = 0; i < targetArrow.length; ++i) {
                if (alternateFlow) {
                    return resultSet;
                }
                resultSet.add(
                        createArrowShape(targetArrow[i],
                                node, edge, false, false));
            }
        }
        return resultSet;
    }


    /**
     * Return the arrow directions offered at an end of the edge.
     * By default, these are the four primary directions.
     *
     * @param source true, if the source end of this edge is wanted.
     */
    protected Direction[] arrowsOnEdge(Edge edge, boolean source) {
        // The shared static array is returned, so writing into it would change the directions for
        // every edge.
        return ARROW_DIRECTIONS;
    }

    /**
     * Builds the arrow shape for a direction next to the given node, or
     * returns null for no direction. An arrow that is not the current one
     * is drawn as the current arrow crossed out in red.
     */
    protected Paintable createArrowShape(Direction newDirection,
                                                 GraphNode destNode, Edge edge,
                                                 boolean source, boolean isCurrentArrow)
    {
        final boolean alternateFlow = Realizer.alternateFlow;
        if (newDirection == null || newDirection.isNone()) {
            return null;
        }

        Realizer nr = getGraph().getRealizer(destNode);
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, ARROW_HEAD_POINTS.length);

        float shiftX = (float) nr.getCenterX();
        float shiftY = (float) nr.getCenterY();
        // The arrow centre sits 12.5 beyond the node border. With a half-length of 7.5, the arrow
        // spans 5 to 20 outside the node.
        float offset = 12.5f;

        // These four values form a 2x2 map: x' = x*rotateX + y*rotateW and y' = x*rotateZ +
        // y*rotateY.
        float rotateW;
        float rotateX;

        float rotateY;
        float rotateZ;

        placement:
        {
            // Source arrows point away from the node. Target arrows use the mirrored cases below
            // and point back toward it, unless arrowsVisible is false.
            if (source || !arrowsVisible) {
                if (newDirection.isNorth()) {
                    // Identity map, so the tip at (0, -7.5) stays on the side of smaller y, away
                    // from the node.
                    rotateX = 1.0f;
                    rotateZ = 0.0f;
                    rotateW = 0.0f;
                    rotateY = 1.0f;
                    shiftY -= (float) nr.getHeight() * 0.5f + offset;
                    if (!alternateFlow) {
                        break placement;
                    }
                }
                if (newDirection.isEast()) {
                    rotateX = 0.0f;
                    rotateZ = 1.0f;
                    // This maps the tip (0, -7.5) to (7.5, 0), so the arrow points away from the
                    // node on its right.
                    rotateW = -1.0f;
                    rotateY = 0.0f;
                    shiftX += (float) nr.getWidth() * 0.5f + offset;
                    if (!alternateFlow) {
                        break placement;
                    }
                }
                if (newDirection.isSouth()) {
                    rotateX = -1.0f;
                    rotateZ = 0.0f;
                    rotateW = 0.0f;
                    rotateY = -1.0f;
                    shiftY += (float) nr.getHeight() * 0.5f + offset;
                    if (!alternateFlow) {
                        break placement;
                    }
                }
                rotateX = 0.0f;
                rotateZ = -1.0f;
                rotateW = 1.0f;
                rotateY = 0.0f;
                shiftX -= (float) nr.getWidth() * 0.5f + offset;
                if (!alternateFlow) {
                    break placement;
                }
            }

            if (newDirection.isSouth()) {
                // Identity map below the node, so the tip faces smaller y, back toward the node.
                rotateX = 1.0f;
                rotateZ = 0.0f;
                rotateW = 0.0f;
                rotateY = 1.0f;
                shiftY += (float) nr.getHeight() * 0.5f + offset;
                if (!alternateFlow) {
                    break placement;
                }
            }

            if (newDirection.isWest()) {
                rotateX = 0.0f;
                rotateZ = 1.0f;
                rotateW = -1.0f;
                rotateY = 0.0f;
                shiftX -= (float) nr.getWidth() * 0.5f + offset;
                if (!alternateFlow) {
                    break placement;
                }
            }

            if (newDirection.isNorth()) {
                rotateX = -1.0f;
                rotateZ = 0.0f;
                rotateW = 0.0f;
                rotateY = -1.0f;
                shiftY -= (float) nr.getHeight() * 0.5f + offset;
                if (!alternateFlow) {
                    break placement;
                }
            }

            rotateX = 0.0f;
            rotateZ = -1.0f;
            rotateW = 1.0f;
            rotateY = 0.0f;
            shiftX += (float) nr.getWidth() * 0.5f + offset;
        }


        // Head points draw the current arrow. Tail points draw the cross.
        float[] arrowPoints = isCurrentArrow ? ARROW_HEAD_POINTS : ARROW_TAIL_POINTS;
        path.moveTo(
                shiftX + arrowPoints[0] * rotateX + arrowPoints[1] * rotateW,
                shiftY + arrowPoints[0] * rotateZ + arrowPoints[1] * rotateY);
        for (int i = 2; i < arrowPoints.length; i += 2) {
            path.lineTo(
                    shiftX + arrowPoints[i] * rotateX + arrowPoints[i + 1] * rotateW,
                    shiftY + arrowPoints[i] * rotateZ + arrowPoints[i + 1] * rotateY);
            if (alternateFlow) {
                break;
            }
        }
        path.closePath();
        if (isCurrentArrow) {
            return new ShapePaintable(path, Color.green, Color.black);
        }
        CompositePaintable resultSet = new CompositePaintable();
        // The crossed-out form layers the red cross over a current-style arrow. The recursive call
        // ends because it passes true.
        resultSet.add(createArrowShape(newDirection,
                destNode, edge, source, true));

        resultSet.add(new ShapePaintable(path, Color.red, Color.black));
        return resultSet;
    }

    /**
     * Whether an arrows map is set for the given side of an edge.
     *
     * @return false if no arrows map is set for that side.
     */
    protected boolean hasArrowMap(Edge edge, boolean source)
    {
        // Only whether the maps are set matters. The edge is not consulted here.
        return source ? sourceArrows != null : targetArrows != null;
    }


    /**
     * Returns the Arrows Map containing the Arrow value for each source
     * endpoint of an edge.
     */
    public DataProvider getSourceArrows()
    {
        return sourceArrows;
    }

    /**
     * Set the Arrows Map array for the source side of an edge.
     */
    public void setSourceArrows(
            DataProvider sourceArrows)
    {
        this.sourceArrows = sourceArrows;
    }

    /**
     * Returns the Arrows Map containing the Arrow value for each target
     * endpoint of an edge.
     */
    public DataProvider getTargetArrows()
    {
        return targetArrows;
    }

    /**
     * Set the Arrows Map array for the target side of an edge.
     */
    public void setTargetArrows(
            DataProvider targetArrows)
    {
        this.targetArrows = targetArrows;
    }


    /**
     * Return the maximum distance from the node to display an arrow.
     *
     * @return the maximum distance.
     */
    public float getArrowLength() {
        return arrowLength;
    }

    /**
     * Set the maximum distance to show an arrow at the end of an edge.
     */
    public void setArrowLength(float length) {
        arrowLength = length;
    }

    /**
     * Whether arrows at the target side of an edge are drawn mirrored.
     */
    public boolean isArrowsVisible() {
        return arrowsVisible;
    }

    /**
     * Set whether arrows at the target side of an edge are drawn mirrored.
     */
    public void setArrowsVisible(boolean arrowsVisible) {
        this.arrowsVisible = arrowsVisible;
    }
}
