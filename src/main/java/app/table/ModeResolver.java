package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Builds the path of a Curve from its clipped ends and its bends.
 */
final class ModeResolver {

    static final byte STRAIGHT = 0;
    static final byte SMOOTH = 1;
    static final byte LOOP = 2;

    private ModeResolver() {
    }

    /**
     * Straight segments from bend to bend.
     */
    static byte resolveDefault( final Curve curve, final GeneralPath path, final Point2D sourceCenter, final Point2D targetCenter ) {
      final Point2D[] line = clippedLine(curve);
      path.moveTo(line[0].getX(), line[0].getY());
      for ( int i = 1; i < line.length; i++ ) {
        path.lineTo(line[i].getX(), line[i].getY());
      }
      return STRAIGHT;
    }

    /**
     * Quadratic pieces through the middles of the segments, with the bends as control points.
     */
    static byte resolveSmooth( final Curve curve, final GeneralPath path, final Point2D sourceCenter, final Point2D targetCenter ) {
      smoothThrough(path, clippedLine(curve));
      return SMOOTH;
    }

    /**
     * A smoothed copy of a path of straight segments; a path with curved pieces is already smooth
     * and is given back as it is.
     */
    static GeneralPath smooth( final GeneralPath path ) {
      final ArrayList line = new ArrayList();
      final double[] c = new double[6];
      for ( PathIterator it = path.getPathIterator(null); !it.isDone(); it.next() ) {
        final int kind = it.currentSegment(c);
        if ( kind != PathIterator.SEG_LINETO && ( kind != PathIterator.SEG_MOVETO || !line.isEmpty() ) ) {
          return path;
        }
        line.add(new Point2D.Double(c[0], c[1]));
      }
      if ( line.size() < 2 ) {
        return path;
      }
      final GeneralPath result = new GeneralPath(path.getWindingRule());
      smoothThrough(result, (Point2D[]) line.toArray(new Point2D[line.size()]));
      return result;
    }

    private static void smoothThrough( final GeneralPath path, final Point2D[] line ) {
      path.moveTo(line[0].getX(), line[0].getY());
      for ( int i = 1; i < line.length - 1; i++ ) {
        final Point2D next = line[i + 1];
        final double mx = i + 2 < line.length ? ( line[i].getX() + next.getX() ) / 2 : next.getX();
        final double my = i + 2 < line.length ? ( line[i].getY() + next.getY() ) / 2 : next.getY();
        path.quadTo(line[i].getX(), line[i].getY(), mx, my);
      }
      if ( line.length == 2 ) {
        path.lineTo(line[1].getX(), line[1].getY());
      }
    }

    /**
     * A self-loop: always drawn smooth around its bends.
     */
    static byte resolveSelfLoop( final Curve curve, final GeneralPath path, final Point2D sourceCenter, final Point2D targetCenter ) {
      resolveSmooth(curve, path, sourceCenter, targetCenter);
      return LOOP;
    }

    /**
     * The end points clipped at the node borders, with the bends between them. The clipped ends
     * are kept in the curve.
     */
    private static Point2D[] clippedLine( final Curve curve ) {
      final ArrayList line = new ArrayList();
      final Point2D s = curve.getSourcePoint();
      final Point2D t = curve.getTargetPoint();
      line.add(s);
      for ( int i = 0; i < curve.bendCount(); i++ ) {
        line.add(new Point2D.Double(curve.getBend(i).getX(), curve.getBend(i).getY()));
      }
      line.add(t);
      final Point2D afterSource = (Point2D) line.get(1);
      final Point2D beforeTarget = (Point2D) line.get(line.size() - 2);
      curve.sourceIntersection.setLocation(s);
      curve.targetIntersection.setLocation(t);
      curve.getSourcePort().clipLine(curve.getSourceRealizer(), s.getX(), s.getY(), afterSource.getX(), afterSource.getY(), curve.sourceIntersection);
      curve.getTargetPort().clipLine(curve.getTargetRealizer(), t.getX(), t.getY(), beforeTarget.getX(), beforeTarget.getY(), curve.targetIntersection);
      line.set(0, curve.sourceIntersection);
      line.set(line.size() - 1, curve.targetIntersection);
      return (Point2D[]) line.toArray(new Point2D[line.size()]);
    }
}
