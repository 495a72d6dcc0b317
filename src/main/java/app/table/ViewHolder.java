package app.table;

/**
 * Anything that shows a document in a view, such as an editor pane.
 */
public interface ViewHolder {
  public abstract GraphView getView();
}
