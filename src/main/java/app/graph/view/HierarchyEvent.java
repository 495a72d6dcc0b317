package app.graph.view;

import app.lookup.GraphNode;

import java.util.EventObject;

/**
 * A change of the hierarchy of a GroupingManager, which is its source.
 */
public class HierarchyEvent extends EventObject
{
  public static final int NODE_ADDED = 0;
  public static final int NODE_REMOVED = 1;
  public static final int PARENT_CHANGED = 2;
  /** A group was closed into a folder or a folder opened. */
  public static final int GROUP_STATE_CHANGED = 4;
  /** Sent before the state of a group changes. */
  public static final int PRE_STATE_CHANGE = 6;

  private final int kind;
  private final GraphNode node;

  public HierarchyEvent(GroupingManager source, int kind, GraphNode node)
  {
    super(source);
    this.kind = kind;
    this.node = node;
  }

  public int getKind()
  {
    return kind;
  }

  public GraphNode getNode()
  {
    return node;
  }
}
