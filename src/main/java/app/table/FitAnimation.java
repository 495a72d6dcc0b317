package app.table;

import app.anim.Animation;
import diagram.model.Position;

/**
 * Animations of a view: moving its zoom and centre to a target, and fading the highlight of an
 * edge.
 */
class FitAnimation {
  private final GraphView view;

  FitAnimation(final GraphView view) {
    this.view = view;
  }

  static Document graphOf(final FitAnimation animation) {
    return animation.view.getGraph2D();
  }

  /**
   * Zooms and pans from the view's state at initialize to the given zoom and centre; restore
   * leaves the view where the last frame put it.
   */
  Animation create(final double zoom, final Position center, final long duration) {
    return new Animation() {
      private double startZoom;
      private double startX;
      private double startY;

      public void initialize() {
        startZoom = view.getZoom();
        startX = view.getCenter().getX();
        startY = view.getCenter().getY();
      }

      public void interpolate(final double t) {
        view.setZoom((1 - t) * startZoom + t * zoom);
        view.setCenter((1 - t) * startX + t * center.getX(), (1 - t) * startY + t * center.getY());
      }

      public void restore() {
      }

      public long getDuration() {
        return duration;
      }
    };
  }

  /**
   * Fades the edge out on every frame before the last; the last frame and restore bring its
   * colour back. With refresh, the graph is asked to redraw the edge when the colour returns.
   */
  Animation fade(final Curve curve, final boolean refresh, final long duration) {
    final FadeEffect effect = refresh ? new HighlightApply(this, curve) : new HighlightRestore(this, curve);
    return new Animation() {
      public void initialize() {
      }

      public void interpolate(final double t) {
        if (t < 1) {
          effect.fadeOut();
        } else {
          effect.restoreColor();
        }
      }

      public void restore() {
        effect.restoreColor();
      }

      public long getDuration() {
        return duration;
      }
    };
  }
}
