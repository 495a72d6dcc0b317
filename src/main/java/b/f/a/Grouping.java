package b.f.a;

import app.lookup.CompactionNodeCursor;
import app.lookup.DataProvider;
import b.c.CompactionNodeList;
import b.f.GraphKeys;
import b.f.CompactionLayoutGraph;

import java.util.HashMap;

/**
 * The group structure of a layout graph, read from its parent provider (GroupingKeys.PARENT_ID) when made: each
 * node's parent group, or null at the top. A group is a node that has children.
 */
public class Grouping {
  private HashMap parents = new HashMap();
  private HashMap children = new HashMap();

  public Grouping(CompactionLayoutGraph graph) {
    DataProvider parentIds = graph.getDataProvider(GroupingKeys.PARENT_ID);
    if (parentIds == null) {
      return;
    }
    DataProvider ids = graph.getDataProvider(GraphKeys.NODE_ID);
    HashMap byId = new HashMap();
    for (CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
      b.c.CompactionNode v = nodes.compactionNode();
      Object id = ids != null ? ids.get(v) : null;
      byId.put(id != null ? id : v, v);
    }
    for (CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
      b.c.CompactionNode v = nodes.compactionNode();
      Object parentId = parentIds.get(v);
      b.c.CompactionNode parent = parentId != null ? (b.c.CompactionNode) byId.get(parentId) : null;
      if (parent != null && parent != v) {
        parents.put(v, parent);
      }
      childList(parent).add(v);
    }
  }

  private CompactionNodeList childList(b.c.CompactionNode group) {
    CompactionNodeList list = (CompactionNodeList) children.get(group);
    if (list == null) {
      list = new CompactionNodeList();
      children.put(group, list);
    }
    return list;
  }

  /** whether the graph has no groups */
  public static boolean isFlat(CompactionLayoutGraph graph) {
    Grouping grouping = new Grouping(graph);
    boolean flat = grouping.parents.isEmpty();
    grouping.dispose();
    return flat;
  }

  /** whether the node is a group */
  public boolean isGroup(b.c.CompactionNode v) {
    return v != null && children.containsKey(v);
  }

  /** the parent group, or null */
  public b.c.CompactionNode getParent(b.c.CompactionNode v) {
    return (b.c.CompactionNode) parents.get(v);
  }

  /** the children of the group; null stands for the top level */
  public CompactionNodeList getChildren(b.c.CompactionNode group) {
    CompactionNodeList result = new CompactionNodeList();
    CompactionNodeList list = (CompactionNodeList) children.get(group);
    if (list != null) {
      for (CompactionNodeCursor nodes = list.nodeCursor(); nodes.ok(); nodes.next()) {
        result.add(nodes.compactionNode());
      }
    }
    return result;
  }

  /** all nodes inside the group, at any depth, each group before its children */
  public CompactionNodeList getDescendants(b.c.CompactionNode group) {
    CompactionNodeList result = new CompactionNodeList();
    for (CompactionNodeCursor nodes = getChildren(group).nodeCursor(); nodes.ok(); nodes.next()) {
      b.c.CompactionNode child = nodes.compactionNode();
      result.add(child);
      if (isGroup(child)) {
        for (CompactionNodeCursor inner = getDescendants(child).nodeCursor(); inner.ok(); inner.next()) {
          result.add(inner.compactionNode());
        }
      }
    }
    return result;
  }

  /** releases the structure */
  public void dispose() {
    parents = new HashMap();
    children = new HashMap();
  }
}
