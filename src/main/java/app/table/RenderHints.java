package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The painting hints of the library, beside those of java.awt.RenderingHints.
 */
public class RenderHints extends RenderingHints {

    /**
     * Whether edge decorations are painted; unset means the painter's default.
     */
    public static final RenderingHints.Key DECORATION_KEY = new HintKey(0);
    public static final Object DECORATION_ON = "decorations on";
    public static final Object DECORATION_OFF = "decorations off";

    /**
     * Set while shadows are painted.
     */
    public static final RenderingHints.Key KEY_SHADOW_PAINTING = new HintKey(1);
    public static final Object VALUE_SHADOW_PAINTING = "shadow painting";

    /**
     * The zoom below which nested content is painted in less detail; a Double.
     */
    public static final RenderingHints.Key DETAIL_THRESHOLD_KEY = new HintKey(10);

    /**
     * Whether the marks of group nodes, such as their state icons, are painted.
     */
    public static final RenderingHints.Key QUALITY_KEY = new HintKey(11);
    public static final Object QUALITY_OFF = "quality off";

    private RenderHints() {
      super(null);
    }

    /**
     * Sloppy painting is asked for by the speed rendering hint: edges go straight, without
     * shadows.
     */
    public static boolean isSloppy( final Graphics2D g ) {
      return VALUE_RENDER_SPEED.equals(g.getRenderingHint(KEY_RENDERING));
    }

    /**
     * Shadows are painted unless the painting is sloppy.
     */
    public static boolean isSupported( final Graphics2D g ) {
      return !isSloppy(g);
    }

    /**
     * Removes the hint, so the graphics uses its default again.
     */
    public static void resetHint( final Graphics2D g, final RenderingHints.Key key ) {
      final RenderingHints hints = g.getRenderingHints();
      hints.remove(key);
      g.setRenderingHints(hints);
    }

    static final class HintKey extends RenderingHints.Key {
      HintKey( final int key ) {
        super(key);
      }

      public boolean isCompatibleValue( final Object value ) {
        return true;
      }
    }
}
