package app.table;

import java.awt.geom.GeneralPath;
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
      final Point2D[] line = clippedLine(curve);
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
      return SMOOTH;
    }

    /**
     * A self-loop: always drawn smooth around its bends.
     */
    static byte resolveEndpoint( final Curve curve, final GeneralPath path, final Point2D sourceCenter, final Point2D targetCenter ) {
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
