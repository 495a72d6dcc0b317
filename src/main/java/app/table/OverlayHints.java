package app.table;

import java.awt.RenderingHints;

/**
 * The rendering hint under which GraphLayerRenderer hands its overlay to the edge painters.
 */
final class OverlayHints {

    static final RenderingHints.Key OVERLAY_KEY = new RenderHints.HintKey(3);

    private OverlayHints() {
    }

    static Object overlayHint( final Document document, final PathSink overlay ) {
      return new OverlayHandle(document, overlay);
    }
}
