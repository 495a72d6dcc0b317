package app.table;

import java.awt.geom.Rectangle2D;

/**
 * One scratch rectangle per thread, for visibility tests that would otherwise allocate.
 */
final class ScratchBounds {

    private static final ThreadLocal HOLDER = ThreadLocal.withInitial(ScratchBounds::new);

    final Rectangle2D.Double bounds = new Rectangle2D.Double();

    static ScratchBounds get() {
      return (ScratchBounds) HOLDER.get();
    }
}
