package app.graph.view;

import app.geom.Insets2;

/**
 * A node realizer with an expanded (open group) and a closed (folder) look.
 */
public interface GroupNodeRealizer
{
  boolean isExpanded();

  void setExpanded(boolean expanded);

  /** The padding between the border and the children. */
  Insets2 getInsets();

  /** The room between the border and the children when the group is fitted. */
  Insets2 getBorderInsets();

  default boolean isClosed()
  {
    return !isExpanded();
  }

  default void setClosed(boolean closed)
  {
    setExpanded(!closed);
  }
}
