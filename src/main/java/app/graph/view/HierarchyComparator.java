package app.graph.view;

import app.lookup.GraphNode;

import java.util.Comparator;

/**
 * Puts folders first, then open groups, then the other nodes; within each rank by toString text.
 */
class HierarchyComparator implements Comparator
{
  private final GroupingManager hierarchy;
  private final Comparator byText = new ToStringComparator();

  HierarchyComparator(GroupingManager hierarchy)
  {
    this.hierarchy = hierarchy;
  }

  public int compare(Object o1, Object o2)
  {
    int r = rank(o1) - rank(o2);
    return r != 0 ? r : byText.compare(o1, o2);
  }

  private int rank(Object o)
  {
    if (!(o instanceof GraphNode))
      return 2;
    GraphNode n = (GraphNode) o;
    return hierarchy.isFolder(n) ? 0 : hierarchy.isGroup(n) ? 1 : 2;
  }
}
