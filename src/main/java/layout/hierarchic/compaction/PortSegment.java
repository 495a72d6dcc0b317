package layout.hierarchic.compaction;

import app.lookup.Edge;

/**
 * One run of an edge that a PortLayout places in a channel. A horizontal run (type 0 below
 * its layer, 1 above) spans the x range of its ends; its position is its y. minRight..maxRight
 * and minLeft..maxLeft are where its corners start and end at the left and the right end. A
 * vertical run between two nodes (type 2 when its second end lies lower, else 1) spans the y
 * range of its ends; its position is its x, with startMargin and endMargin of room at its
 * sides. position stays NaN until the layout is finished.
 */
class PortSegment
{
    double position = Double.NaN;
    double startOffset = Double.MAX_VALUE;
    double endOffset = -Double.MAX_VALUE;
    double bendOffsetRef;
    double startMargin;
    double endMargin;
    double minLeft;
    double maxLeft;
    double minRight;
    double maxRight;

    final Edge edge;
    final byte type;
    final boolean vertical;
    /** the range the run spans along the channel */
    final double low;
    final double high;
    /** the line width and the room the run keeps to its ends and to other runs */
    final double width;
    final double lead;

    PortSegment(Edge edge, byte type, boolean vertical, double end1, double end2, double width, double lead)
    {
        this.edge = edge;
        this.type = type;
        this.vertical = vertical;
        this.low = Math.min(end1, end2);
        this.high = Math.max(end1, end2);
        this.width = width;
        this.lead = lead;
    }

    byte type()
    {
        return type;
    }
}
