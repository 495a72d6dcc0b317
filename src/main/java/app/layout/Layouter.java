package app.layout;

/**
 * Computes a drawing of a layout graph.
 */
public interface Layouter {
  public abstract boolean canLayout(LayoutGraph graph);

  public abstract void doLayout(LayoutGraph graph);
}
