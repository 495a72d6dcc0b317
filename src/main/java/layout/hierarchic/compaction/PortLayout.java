package layout.hierarchic.compaction;

import app.lookup.Edge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Places the runs of edges in a channel so that runs whose ranges overlap keep apart: short
 * runs lie next to their nodes and longer ones further out (longest first when inverted).
 */
class PortLayout
{
    private final PortRouter grid;
    private final ArrayList segments = new ArrayList();
    private final HashMap byEdge = new HashMap();
    private double spacing;
    private boolean inverted;
    /** how far ranges may overlap without a conflict; NaN: touching ranges conflict too */
    private double tolerance;

    PortLayout(PortRouter grid)
    {
        this.grid = grid;
    }

    void setSpacing(double spacing)
    {
        this.spacing = spacing;
    }

    void setInverted(boolean inverted)
    {
        this.inverted = inverted;
    }

    void setTolerance(double tolerance)
    {
        this.tolerance = tolerance;
    }

    /**
     * Adds the horizontal run of an edge from x1 to x2, below its layer if an end asks for it,
     * else above. It keeps the larger bend offset plus the port height of its side from its
     * offset; a free run (no port constraint) cuts its corners by thickness / sqrt 2.
     */
    PortSegment addSegment(Edge edge, double minThickness, double sourceBend, double targetBend,
                           double topHeight, double bottomHeight, double x1, boolean below1,
                           double x2, boolean below2, boolean free, double thickness)
    {
        boolean below = below1 || below2;
        PortSegment s = new PortSegment(edge, (byte) (below ? 0 : 1), false, x1, x2,
                Math.max(minThickness, thickness),
                Math.max(sourceBend, targetBend) + (below ? bottomHeight : topHeight));
        double cut = free ? Math.min(thickness / Math.sqrt(2.0), (s.high - s.low) * 0.5) : 0.0;
        s.minRight = s.low;
        s.maxRight = s.low + cut;
        s.minLeft = s.high - cut;
        s.maxLeft = s.high;
        return add(s);
    }

    /**
     * Adds the vertical run of an edge between two nodes from y1 to y2, with the given room
     * before and after it.
     */
    PortSegment addSegment(Edge edge, double minThickness, double startMargin, double endMargin,
                           double y1, boolean first1, double y2, boolean first2, boolean free, double thickness)
    {
        PortSegment s = new PortSegment(edge, (byte) (y2 > y1 ? 2 : 1), true, y1, y2,
                Math.max(minThickness, thickness), startMargin);
        s.startMargin = startMargin;
        s.endMargin = endMargin;
        return add(s);
    }

    private PortSegment add(PortSegment s)
    {
        segments.add(s);
        byEdge.put(s.edge, s);
        return s;
    }

    /**
     * Gives each run its position: below its layer from endOffset down, above it from
     * startOffset up, between nodes from 0 to the right.
     */
    void finish()
    {
        ArrayList order = new ArrayList(segments);
        Collections.sort(order, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                PortSegment a = (PortSegment) o1;
                PortSegment b = (PortSegment) o2;
                int c = Double.compare(a.high - a.low, b.high - b.low);
                return inverted ? -c : c;
            }
        });
        ArrayList placed = new ArrayList();
        for (int i = 0; i < order.size(); i++)
        {
            PortSegment s = (PortSegment) order.get(i);
            double dir = s.type == 1 && !s.vertical ? -1.0 : 1.0;
            double pos = s.vertical ? s.startMargin : s.type == 0 ? s.endOffset + s.lead : s.startOffset - s.lead;
            boolean moved = true;
            while (moved)
            {
                moved = false;
                for (int j = 0; j < placed.size(); j++)
                {
                    PortSegment p = (PortSegment) placed.get(j);
                    double gap = Math.max(spacing + (p.width + s.width) * 0.5, s.lead);
                    if (p.vertical == s.vertical && p.type == s.type && overlaps(p, s)
                        && dir * (pos - p.position) < gap)
                    {
                        pos = p.position + dir * gap;
                        moved = true;
                    }
                }
            }
            s.position = dir > 0 ? grid.ceil(pos) : grid.floor(pos);
            placed.add(s);
        }
    }

    private boolean overlaps(PortSegment a, PortSegment b)
    {
        double overlap = Math.min(a.high, b.high) - Math.max(a.low, b.low);
        return Double.isNaN(tolerance) ? overlap >= 0 : overlap > tolerance;
    }

    /** the run of the edge, or null */
    PortSegment segment(Edge edge)
    {
        return (PortSegment) byEdge.get(edge);
    }

    /** the position of the edge's run; NaN if it has none or the layout is not finished */
    double position(Edge edge)
    {
        PortSegment s = segment(edge);
        return s != null ? s.position : Double.NaN;
    }
}
