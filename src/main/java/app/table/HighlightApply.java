package app.table;

class HighlightApply extends HighlightFade {
  private final Curve curve;
  private final FitAnimation owner;
  private final Document graphStyle;

  HighlightApply(final FitAnimation owner, final Curve curve) {
    super(owner, curve);
    this.owner = owner;
    this.curve = curve;
    graphStyle = FitAnimation.graphOf(this.owner);
  }

  /**
   * Restores the saved colour and asks the graph to refresh the curve's edge.
   */
  public void restoreColor() {
    curve.setColor(color);
    graphStyle.refresh(curve.getEdge());
  }
}
