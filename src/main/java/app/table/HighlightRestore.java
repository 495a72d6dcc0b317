/*
 * Undoes the fade: restores the saved colour and clears the faded flag, without refreshing the
 * graph.
 */
package app.table;

class HighlightRestore extends HighlightFade {

  private final Curve curve;
  private final FitAnimation owner;

  HighlightRestore(final FitAnimation owner, final Curve curve) {
    super(owner, curve);
    this.owner = owner;
    this.curve = curve;
  }

  public void restoreColor() {
    curve.setColor(color);
    curve.setFaded(false);
  }
}
