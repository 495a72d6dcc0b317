/*
 * Layout stage that always runs its core layouter over the whole graph. When selection is enabled,
 * it follows with a second, non-recursive pass that uses the same core layouter but lays out only
 * the selected part.
 */
package app.graph.ui;

import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.selection.SelectionLayouter;
import app.table.ConstantFactory;

class SelectionLayoutStage extends LayoutStage {
  /**
   * Fixed at construction; it decides whether doLayout adds the selection pass.
   */
  private boolean selectionEnabled;
  private static final long keySeed = ConstantFactory.combine(-488277191721283988L, -3336233645223652370L, null).advance(251109626488740L);

  SelectionLayoutStage(boolean selectionEnabled) {
    this.selectionEnabled = selectionEnabled;
  }

  public boolean canLayout(LayoutGraph graph) {
    return this.canLayoutCore(graph);
  }

  public void doLayout(LayoutGraph graph) {
    long key = keySeed ^ 0x3a88d885c2c1L;
    this.doLayoutCore(graph);
    if (this.selectionEnabled) {
      String selectionKey = "selectionDPKey";
      SelectionLayouter layouter = new SelectionLayouter();
      layouter.setCoreLayouter(this.getCoreLayouter());
      layouter.setMode((byte) 0);
      layouter.setRecursive(false);
      layouter.setSelectedOnly(true);
      layouter.setSelectionKey(selectionKey);
      layouter.doLayout(graph);
      // The provider under the same key is removed after the pass, so it does not stay on the
      // graph for later stages.
      graph.removeDataProvider(selectionKey);
    }
  }
}
