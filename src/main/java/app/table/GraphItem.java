package app.table;

/**
 * A label shown in a document: a node label (GraphElement) or an edge label (Annotation).
 */
public interface GraphItem {
  public abstract boolean isVisible();
}
