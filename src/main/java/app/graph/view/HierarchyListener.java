package app.graph.view;

/**
 * Told of each change of a GroupingManager's hierarchy.
 */
public interface HierarchyListener
{
  void handleEvent(HierarchyEvent e);
}
