/*
 * Puts back a faded curve's saved colour and refreshes its edge in the owner's graph, without
 * clearing the faded flag.
 */
package app.table;

class HighlightApply extends HighlightFade {
  private final Curve curve;
  private final FitAnimation owner;
  private final Document graph;

  HighlightApply(final FitAnimation owner, final Curve curve) {
    super(owner, curve);
    this.owner = owner;
    this.curve = curve;
    graph = FitAnimation.graphOf(this.owner);
  }

  public void restoreColor() {
    curve.setColor(color);
    graph.refresh(curve.getEdge());
  }
}
