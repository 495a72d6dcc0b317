package app.layout;

/**
 * A layouter that wraps a core layouter and adds its own steps before or after it. Without a core
 * layouter the core steps do nothing.
 */
public abstract class LayoutStage implements Layouter {
  private Layouter coreLayouter;

  public void setCoreLayouter(Layouter coreLayouter) {
    this.coreLayouter = coreLayouter;
  }

  public Layouter getCoreLayouter() {
    return this.coreLayouter;
  }

  protected boolean canLayoutCore(LayoutGraph graph) {
    return this.coreLayouter == null || this.coreLayouter.canLayout(graph);
  }

  protected void doLayoutCore(LayoutGraph graph) {
    if (this.coreLayouter != null) {
      this.coreLayouter.doLayout(graph);
    }
  }
}
