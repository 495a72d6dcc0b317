/*
 * A movable, selectable bend point of a Curve. Moving it invalidates the curve's path, so the next
 * read rebuilds it. A real change of selection is reported to the curve's document, if the curve
 * has one.
 */
package app.table;

import app.lookup.Edge;

/**
 * A bend of a Curve.
 */
public class BendOffset {

    Curve curve;
    private double x;
    private double y;
    private boolean selected;

    public BendOffset( final Curve curve, final double x, final double y ) {
      this.curve = curve;
      this.x = x;
      this.y = y;
    }

    public Edge getEdge() {
      return curve.getEdge();
    }

    public double getX() {
      return x;
    }

    public double getY() {
      return y;
    }

    public void setLocation( final double x, final double y ) {
      this.x = x;
      this.y = y;
      curve.invalidate();
    }

    public void shift( final double dx, final double dy ) {
      setLocation(x + dx, y + dy);
    }

    public boolean isInBox( final double bx, final double by, final double bw, final double bh ) {
      // Edges count as inside: for a box at 0,0 of size 10, a bend at 10,10 is in it.
      return bx <= x && x <= bx + bw && by <= y && y <= by + bh;
    }

    /**
     * A bend is hit within 3 units of its place.
     */
    public boolean contains( final double px, final double py ) {
      // Both axes are tested, so the hit area is a 6 by 6 square: a bend at 10,10 is hit from 13,7
      // but not from 13.5,10.
      return Math.abs(px - x) <= 3 && Math.abs(py - y) <= 3;
    }

    public boolean isActive() {
      return isSelected();
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected( final boolean selected ) {
      if ( this.selected != selected ) {
        this.selected = selected;
        final Document document = curve.getDocument();
        if ( document != null ) {
          document.fireSelectionEvent(this);
        }
      }
    }
}
