/*
 * Paints a wrapped Paintable rotated about a center taken from the wrapped painter's bounds at
 * construction. The angle is the direction of the pivot vector, optionally folded into
 * -PI/2..PI/2. getBounds and paintRotated apply the same rotation around that center, so the
 * reported bounds cover what is drawn.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import diagram.model.Location;
import diagram.model.Position;
import app.geometry.GeometryUtil;
import app.util.Geometry;

final class RotatedPainter implements Paintable
{
  private final Rectangle bounds;
  private final Paintable painted;
  private final boolean normalizeAngle;

  private Position center;
  private Position pivot;

  private static final double HALF_PI = Math.PI / 2;


  RotatedPainter( final Paintable toRotate, final boolean normalizeAngle )
  {
    this.painted = toRotate;
    this.normalizeAngle = normalizeAngle;
    final Rectangle bounds = toRotate.getBounds();
    center = Geometry.createPosition( bounds.getCenterX(), bounds.getCenterY() );
    pivot = Geometry.createPosition();
    // A copy that getBounds overwrites on every call and returns, so each caller gets back this
    // same instance.
    this.bounds = new Rectangle( bounds );
  }


  public Rectangle getBounds()
  {
    final Rectangle paintedBounds = painted.getBounds();
    final double paintedWidth = Math.ceil( paintedBounds.getWidth() );
    final double paintedHeight = Math.ceil( paintedBounds.getHeight() );

    final double centerX = this.center.getX();
    final double centerY = this.center.getY();

    // Rotating about center means: move center to the origin, rotate, move back; the transforms
    // are listed in reverse order of application.
    final AffineTransform transform = new AffineTransform();
    transform.translate( centerX, centerY );
    transform.rotate( computeAngle() );
    transform.translate( -centerX, -centerY );

    GeometryUtil.transformRect( centerX - paintedWidth * 0.5,
        centerY - paintedHeight * 0.5, paintedWidth,
        paintedHeight, transform, bounds );

    return bounds;
  }


  public void paint( final Graphics2D g )
  {
    paintRotated( g, false );
  }


  public void paintWithSelection( final Graphics2D g )
  {
    paintRotated( g, true );
  }


  private void paintRotated( final Graphics2D g, final boolean selected )
  {
    final AffineTransform transform = g.getTransform();

    final Rectangle paintedBounds = painted.getBounds();
    // The wrapped painter's own center is shifted to the origin, rotated, then placed at
    // this.center, whatever its original position.
    g.translate( this.center.getX(), this.center.getY() );
    g.rotate( computeAngle() );
    g.translate( -paintedBounds.x - paintedBounds.getWidth() * 0.5,
        -paintedBounds.y - paintedBounds.getHeight() * 0.5 );

    if ( selected )
    {
      painted.paintWithSelection( g );
      // With Realizer.enabled the plain paint runs after the selection paint, drawing over it.
      if ( Realizer.enabled )
      {
        painted.paint( g );
      }
    }
    else
    {
      painted.paint( g );
    }
    // Restores the caller's transform so the rotation does not leak into later painting.
    g.setTransform( transform );
  }


  Location getCenter()
  {
    return center;
  }


  Location getPivot()
  {
    return pivot;
  }


  private double computeAngle()
  {
    // With pivot (-1, -1) atan2 gives -3PI/4; when normalizing, that is below -PI/2, so PI is
    // added and PI/4 is returned.
    final double angle = Math.atan2( pivot.getY(), pivot.getX() );
    if ( !normalizeAngle )
    {
      return angle;
    }
    // keep the angle within -PI/2...PI/2
    if ( angle < -HALF_PI )
    {
      return angle + Math.PI;
    }
    if ( angle > HALF_PI )
    {
      return angle - Math.PI;
    }
    return angle;
  }
}
