package app.layout;

import app.geom.Coordinate;

/**
 * The path of an edge in a layout: its bends and its two end points, each relative to the centre
 * of its end node.
 */
public interface EdgeLayout {

    int bendCount();

    /**
     * The place of bend index.
     */
    Coordinate getPoint( int index );

    void setPoint( int index, double x, double y );

    /**
     * The source end, relative to the centre of the source node.
     */
    Coordinate getSource();

    Coordinate getTarget();

    void setSource( Coordinate point );

    void setTarget( Coordinate point );

    // the port offsets and the bend count
    default Coordinate getSourceOffset() {
      return getSource();
    }

    default Coordinate getTargetOffset() {
      return getTarget();
    }
}
