/*
 * Draws a blurred drop shadow under what a delegate NodePainter paints, then lets the delegate
 * paint on top. paint has the delegate draw the node into a translucent offscreen buffer with a
 * margin, recolours its coverage with shadowColor, blurs it with two one-dimensional Gaussian
 * convolutions and draws it shifted by offsetX and offsetY. Bounds over 256 units are rendered
 * into a downscaled buffer and scaled back up. If RenderHints does not support the context, the
 * anchor's property switches shadows off, or the blur throws, the delegate paints without a
 * shadow.
 */
package app.table;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

public class ShadowPainter implements NodePainter
{
  /**
   * Realizer property checked in shouldPaintShadow; a value of Boolean.FALSE turns the shadow off
   * for that node.
   */
  public static final String SHADOW_PAINTING_KEY =
      "y.view.ShadowNodePainter.SHADOW_PAINTING";
  private static final Color TRANSPARENT = new Color( 255, 255, 255, 0 );
  private static final int KERNEL_SIZE = 9;
  private static final double SIGMA = 2.0;

  private final NodePainter delegate;

  /**
   * Margin in buffer pixels on every side of the node, leaving room for the 9-sample blur, which
   * reaches 4 pixels out, to spread.
   */
  private final int OFFSET = 10;

  private int offsetX = 2;
  private int offsetY = 2;

  private final ConvolveOp horizontalBlur;
  private final ConvolveOp verticalBlur;
  /**
   * SRC_IN keeps the buffer's alpha and replaces its colour, turning the painted node into a solid
   * silhouette.
   */
  private final AlphaComposite composite =
      AlphaComposite.getInstance( AlphaComposite.SRC_IN, 1.0f );

  /**
   * Black at alpha 77 of 255, about 30 percent opacity.
   */
  private Color shadowColor = new Color( 0, 0, 0, 77 );


  public ShadowPainter( final NodePainter delegate )
  {
    this.delegate = delegate;

    final Kernel horizontalKernel =
        new Kernel( 1, KERNEL_SIZE, gaussianKernel( SIGMA, KERNEL_SIZE ) );
    horizontalBlur = new ConvolveOp( horizontalKernel, ConvolveOp.EDGE_NO_OP,
        null );
    final Kernel verticalKernel =
        new Kernel( KERNEL_SIZE, 1, gaussianKernel( SIGMA, KERNEL_SIZE ) );
    verticalBlur = new ConvolveOp( verticalKernel, ConvolveOp.EDGE_NO_OP,
        null );
  }


  public NodePainter getDelegate()
  {
    return delegate;
  }


  public Color getShadowColor()
  {
    return shadowColor;
  }


  public void setShadowColor( final Color shadowColor )
  {
    this.shadowColor = shadowColor;
  }


  public int getOffsetX()
  {
    return offsetX;
  }


  public void setOffsetX( final int offsetX )
  {
    this.offsetX = offsetX;
  }


  public int getOffsetY()
  {
    return offsetY;
  }


  public void setOffsetY( final int offsetY )
  {
    this.offsetY = offsetY;
  }


  public void setOffset( final int offsetX, final int offsetY )
  {
    setOffsetX( offsetX );
    setOffsetY( offsetY );
  }


  public void paint( final Realizer anchor, final Graphics2D g )
  {
    if ( !shouldPaintShadow( anchor, g ) )
    {
      delegate.paint( anchor, g );
      return;
    }
    double x;
    double y;
    int w;
    int h;

    final Rectangle2D.Double bounds = new Rectangle2D.Double();
    anchor.boundsInto( bounds );
    double scale = 1.0d;
    // Infinite bounds cannot size a buffer, so the node's own width and height at offset zero are
    // used instead.
    if ( Double.isInfinite( bounds.getWidth() ) ||
        Double.isInfinite( bounds.getHeight() ) )
    {
      x = 0;
      y = 0;
      w = (int)anchor.getWidth();
      h = (int)anchor.getHeight();
    }
    else
    {
      // x and y are where the bounds start relative to the anchor; the extra 1 in the size covers
      // the partial pixel that truncation to int drops.
      x = bounds.getX() - anchor.getX();
      y = bounds.getY() - anchor.getY();
      w = (int)(bounds.getWidth() + 1);
      h = (int)(bounds.getHeight() + 1);
    }

    // large shadows are rendered into a downscaled buffer
    if ( w > 256 || h > 256 )
    {
      // For w 512 and h 300 the scale is 0.5, giving a 256 by 150 buffer before the margin.
      scale = 256.0d / Math.max( w, h );
      x *= scale;
      y *= scale;
      w = (int)(w * scale);
      h = (int)(h * scale);
    }

    final double removeOffsetX = x - OFFSET;
    final double removeOffsetY = y - OFFSET;

    // For a 100 by 40 node the buffer is 120 by 60.
    final int finalWidth = w + OFFSET * 2;
    final int finalHeight = h + OFFSET * 2;
    // Neither the shadow nor the node is painted in this case.
    if ( finalWidth < 1 || finalHeight < 1 )
    {
      return;
    }

    final BufferedImage shadow = createBuffer( g, finalWidth, finalHeight );
    // ConvolveOp cannot filter an image into itself, so the two passes go shadow to temp and back.
    final BufferedImage temp = createBuffer( g, finalWidth, finalHeight );
    final Graphics2D shadowG = shadow.createGraphics();

    shadowG.setBackground( TRANSPARENT );
    shadowG.clearRect( 0, 0, finalWidth, finalHeight );

    final AffineTransform originalTransform = shadowG.getTransform();
    if ( scale != 1.0d )
    {
      shadowG.translate( -removeOffsetX, -removeOffsetY );
      shadowG.scale( scale, scale );
      // Applied in reverse order: node coordinates are made anchor-relative, scaled, then shifted
      // past the margin.
      shadowG.translate( -anchor.getX(), -anchor.getY() );
    }
    else
    {
      shadowG.translate( -anchor.getX() - removeOffsetX,
          -anchor.getY() - removeOffsetY );
    }

    boolean softShadowFailure = false;
    try
    {
      shadowG.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON );
      shadowG.setRenderingHint( RenderingHints.KEY_STROKE_CONTROL,
          RenderingHints.VALUE_STROKE_PURE );
      shadowG.setRenderingHint( RenderHints.KEY_TEXT_ANTIALIASING,
          RenderHints.VALUE_TEXT_ANTIALIAS_ON );
      shadowG.setRenderingHint( RenderHints.KEY_FRACTIONALMETRICS,
          RenderHints.VALUE_FRACTIONALMETRICS_ON );
      shadowG.setRenderingHint( RenderHints.KEY_RENDERING,
          RenderHints.VALUE_RENDER_QUALITY );
      shadowG.setRenderingHint( RenderHints.KEY_COLOR_RENDERING,
          RenderHints.VALUE_COLOR_RENDER_QUALITY );
      // The shadow hint is copied from the target context so the delegate sees the same setting
      // while painting into the buffer.
      if ( g.getRenderingHint( RenderHints.KEY_SHADOW_PAINTING ) ==
          RenderHints.VALUE_SHADOW_PAINTING )
      {
        shadowG.setRenderingHint( RenderHints.KEY_SHADOW_PAINTING,
            RenderHints.VALUE_SHADOW_PAINTING );
      }
      delegate.paint( anchor, shadowG );

      shadowG.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_DEFAULT );

      // tint the painted shape with the shadow color
      shadowG.setComposite( composite );
      shadowG.setColor( shadowColor );
      // Back to the untransformed buffer so the fill covers every buffer pixel.
      shadowG.setTransform( originalTransform );
      shadowG.fillRect( 0, 0, finalWidth, finalHeight );
      try
      {
        verticalBlur.filter( shadow, temp );
        horizontalBlur.filter( temp, shadow );
      }
      catch ( final ImagingOpException e )
      {
        // The failure is only flagged here; the delegate is painted without a shadow after the
        // buffer's graphics is disposed.
        softShadowFailure = true;
      }
    }
    finally
    {
      shadowG.dispose();
    }

    if ( softShadowFailure )
    {
      delegate.paint( anchor, g );
      return;
    }

    final Object interpolationHint =
        g.getRenderingHint( RenderingHints.KEY_INTERPOLATION );
    // Bilinear interpolation smooths the image when a downscaled buffer is stretched back up.
    g.setRenderingHint( RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR );
    // Maps the buffer back to node space: its origin lands at the anchor plus the unscaled bounds
    // start minus the margin, plus the shadow offset. At scale 1 with x 0, it is drawn 10 units
    // left of the anchor plus offsetX.
    final AffineTransform shadowTransform =
        AffineTransform.getTranslateInstance( offsetX + anchor.getX() +
            removeOffsetX / scale,
            offsetY + anchor.getY() + removeOffsetY / scale );
    if ( scale != 1.0d )
    {
      shadowTransform.scale( 1.0d / scale, 1.0d / scale );
      g.drawImage( shadow, shadowTransform, null );
    }
    else
    {
      g.drawImage( shadow, shadowTransform, null );
    }
    // Restores the caller's interpolation hint, resetting it if none was set before.
    if ( null == interpolationHint )
    {
      RenderHints.resetHint( g, RenderingHints.KEY_INTERPOLATION );
    }
    else
    {
      g.setRenderingHint( RenderingHints.KEY_INTERPOLATION,
          interpolationHint );
    }
    // The node is painted after the shadow so it sits on top.
    delegate.paint( anchor, g );
  }


  /**
   * Creates and returns an array with a Gaussian distribution.
   */
  private static float[] gaussianKernel( final double sigma, final int size )
  {
    float sum = 0; // Used for scaling result so sum=1.0
    final float[] kern = new float[size];
    for ( int i = 0; i < size; i++ )
    {
      // For size 9, the samples are centred at -4 ... 4.
      kern[i] = (float)gaussianWeight( sigma, i - (size - 1) * 0.5 );
      // Summing first and dividing afterwards makes the weights add to 1, so blurring keeps
      // overall brightness.
      sum += kern[i];
    }
    for ( int i = 0; i < kern.length; i++ )
    {
      kern[i] /= sum;
    }
    return kern;
  }


  /**
   * Approximates the weight for an area under the component of a
   * Gaussion curve in an interval x-0.5...x+0.5.
   */
  private static double gaussianWeight( final double sigma, final double x )
  {
    final double a = 1 / (Math.sqrt( 2 * Math.PI ) * sigma);
    double sum = 0;
    double x_ = x - 0.5;
    // Averages the curve sampled at steps of 0.1 across the interval, dividing by 11 samples.
    while ( x_ < x + 0.6 )
    {
      sum += a * Math.pow( Math.E, -(x_ * x_) / (2 * sigma * sigma) );
      x_ += 0.1;
    }
    return sum / 11.0d;
  }


  public void paintBelow( final Realizer anchor, final Graphics2D g )
  {
    delegate.paintBelow( anchor, g );
  }


  private BufferedImage createBuffer( final Graphics2D g, final int width,
      final int height )
  {
    final GraphicsConfiguration gc = g.getDeviceConfiguration();
    if ( gc != null )
    {
      // A translucent image compatible with the device avoids conversion when drawn; without a
      // device configuration a plain ARGB image is used.
      return gc.createCompatibleImage( width, height, Transparency.TRANSLUCENT );
    }
    return new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
  }


  private static boolean shouldPaintShadow( final Realizer anchor,
      final Graphics2D g )
  {
    if ( !RenderHints.isSupported( g ) )
    {
      return false;
    }
    // shadow painting can be switched off per anchor by a property
    return !(anchor instanceof GenericNodeRealizer &&
        Boolean.FALSE.equals( ((GenericNodeRealizer)anchor).getProperty(
            SHADOW_PAINTING_KEY ) ));
  }
}
