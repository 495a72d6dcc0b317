package app.table;

import java.net.URL;

/**
 * A node realizer that shows an image, with or without its alpha channel.
 */
public class ImageNodeRealizer extends Realizer {

    private URL image;
    private boolean alphaImage;

    public ImageNodeRealizer() {
    }

    /**
     * Copies r, and its image if r shows one.
     */
    public ImageNodeRealizer( final Realizer r ) {
      super(r);
      if ( r instanceof ImageNodeRealizer ) {
        image = ( (ImageNodeRealizer) r ).image;
        alphaImage = ( (ImageNodeRealizer) r ).alphaImage;
      }
    }

    public Realizer wrap( final Realizer r ) {
      return new ImageNodeRealizer(r);
    }

    /** The image's location, null if none is set. */
    public URL getImage() {
      return image;
    }

    public void setImage( final URL image ) {
      this.image = image;
    }

    public boolean isAlphaImage() {
      return alphaImage;
    }

    public void setAlphaImage( final boolean alphaImage ) {
      this.alphaImage = alphaImage;
    }
}
