package b.f.a;

import app.lookup.CompactionNodeCursor;
import app.lookup.DataProvider;
import b.c.s;
import b.f.GraphKeys;
import b.f.bJ;

import java.util.HashMap;

/**
 * The group structure of a layout graph, read from its parent provider (GroupingKeys.PARENT_ID) when made: each
 * node's parent group, or null at the top. A group is a node that has children.
 */
public class f {
  private HashMap parents = new HashMap();
  private HashMap children = new HashMap();

  public f(bJ graph) {
    DataProvider parentIds = graph.a(GroupingKeys.PARENT_ID);
    if (parentIds == null) {
      return;
    }
    DataProvider ids = graph.a(GraphKeys.NODE_ID);
    HashMap byId = new HashMap();
    for (CompactionNodeCursor nodes = graph.a_21(); nodes.ok(); nodes.next()) {
      b.c.f v = nodes.a_9();
      Object id = ids != null ? ids.get(v) : null;
      byId.put(id != null ? id : v, v);
    }
    for (CompactionNodeCursor nodes = graph.a_21(); nodes.ok(); nodes.next()) {
      b.c.f v = nodes.a_9();
      Object parentId = parentIds.get(v);
      b.c.f parent = parentId != null ? (b.c.f) byId.get(parentId) : null;
      if (parent != null && parent != v) {
        parents.put(v, parent);
      }
      childList(parent).add(v);
    }
  }

  private s childList(b.c.f group) {
    s list = (s) children.get(group);
    if (list == null) {
      list = new s();
      children.put(group, list);
    }
    return list;
  }

  /** whether the graph has no groups */
  public static boolean a_11(bJ graph) {
    f grouping = new f(graph);
    boolean flat = grouping.parents.isEmpty();
    grouping.a_10();
    return flat;
  }

  /** whether the node is a group */
  public boolean a_8(b.c.f v) {
    return v != null && children.containsKey(v);
  }

  /** the parent group, or null */
  public b.c.f a_5(b.c.f v) {
    return (b.c.f) parents.get(v);
  }

  /** the children of the group; null stands for the top level */
  public s b(b.c.f group) {
    s result = new s();
    s list = (s) children.get(group);
    if (list != null) {
      for (CompactionNodeCursor nodes = list.a_12(); nodes.ok(); nodes.next()) {
        result.add(nodes.a_9());
      }
    }
    return result;
  }

  /** all nodes inside the group, at any depth, each group before its children */
  public s a_7(b.c.f group) {
    s result = new s();
    for (CompactionNodeCursor nodes = b(group).a_12(); nodes.ok(); nodes.next()) {
      b.c.f child = nodes.a_9();
      result.add(child);
      if (a_8(child)) {
        for (CompactionNodeCursor inner = a_7(child).a_12(); inner.ok(); inner.next()) {
          result.add(inner.a_9());
        }
      }
    }
    return result;
  }

  /** releases the structure */
  public void a_10() {
    parents = new HashMap();
    children = new HashMap();
  }
}
