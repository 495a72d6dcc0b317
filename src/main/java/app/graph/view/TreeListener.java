/*
 * Turns each hierarchy event into a TreeModelEvent for the model's listeners. An added node is put
 * into the model and reported as inserted. A removed node is reported only when the model held it.
 * A parent change moves the node and reports the whole tree from the root as changed.
 */
package app.graph.view;

import app.lookup.GraphNode;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Keeps a GroupTreeModel in step with its hierarchy and tells the model's listeners.
 */
class TreeListener implements HierarchyListener
{
  private final GroupTreeModel model;
  private final Object source;

  /**
   * The events come from source, or from the model when it is null.
   */
  TreeListener(GroupTreeModel model, Object source)
  {
    this.model = model;
    this.source = source;
  }

  public void handleEvent(HierarchyEvent e)
  {
    GraphNode node = e.getNode();
    switch (e.getKind())
    {
      case HierarchyEvent.NODE_ADDED:
        fire(0, node, GroupTreeModel.insertNodeIn(model, node));
        break;
      case HierarchyEvent.NODE_REMOVED:
        // pathTo reads the hierarchy's parents, which the manager still holds while it fires
        // NODE_REMOVED.
        Object[] path = pathTo(node);
        int index = GroupTreeModel.removeNodeFrom(model, node);
        // A negative index means the model did not hold the node, so no event is sent.
        if (index >= 0)
          fire(1, path, index, node);
        break;
      case HierarchyEvent.PARENT_CHANGED:
        GroupTreeModel.removeNodeFrom(model, node);
        GroupTreeModel.insertNodeIn(model, node);
        // Index -1 gives an event with only the root path, so listeners reload the whole tree.
        fire(2, new Object[]{model.getRoot()}, -1, null);
        break;
      default:
        // Returning here skips flushDirty, so state-change events leave the model as it is.
        return;
    }
    model.flushDirty();
  }

  private void fire(int kind, GraphNode node, int index)
  {
    fire(kind, pathTo(node), index, node);
  }

  /**
   * The tree path from the root to the parent of the node.
   */
  private Object[] pathTo(GraphNode node)
  {
    ArrayList path = new ArrayList();
    // Prepends each ancestor while walking up; a node under group B under group A gives [root, A,
    // B].
    for (GraphNode p = model.hierarchy.parentOf(node); p != null; p = model.hierarchy.parentOf(p))
      path.add(0, p);
    path.add(0, model.getRoot());
    return path.toArray();
  }

  private void fire(int kind, Object[] path, int index, Object child)
  {
    TreeModelEvent event = index < 0 ? new TreeModelEvent(source != null ? source : model, path)
        : new TreeModelEvent(source != null ? source : model, path, new int[]{index}, new Object[]{child});
    // Iterating a copy lets a listener add or remove listeners without breaking this loop.
    for (Iterator it = new ArrayList(model.listeners).iterator(); it.hasNext(); )
    {
      TreeModelListener l = (TreeModelListener) it.next();
      if (kind == 0)
        l.treeNodesInserted(event);
      else if (kind == 1)
        l.treeNodesRemoved(event);
      else
        l.treeStructureChanged(event);
    }
  }
}
