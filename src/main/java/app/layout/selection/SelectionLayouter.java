package app.layout.selection;

import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs its core layouter on a part of the graph: the nodes that the data provider under the
 * selection key flags, with the edges among them. The rest is taken out of the graph meanwhile, so
 * it keeps its place, and is put back afterwards. Without a provider nothing is selected.
 */
public class SelectionLayouter extends LayoutStage {
  /** 0, the only mode: the part is laid out on its own. */
  private byte mode;
  private boolean recursive;
  private boolean selectedOnly = true;
  private Object selectionKey;

  public void setMode(byte mode) {
    this.mode = mode;
  }

  /**
   * When set, the part also takes every node reached from a selected node along edges.
   */
  public void setRecursive(boolean recursive) {
    this.recursive = recursive;
  }

  /**
   * When cleared, the whole graph is laid out.
   */
  public void setSelectedOnly(boolean selectedOnly) {
    this.selectedOnly = selectedOnly;
  }

  public void setSelectionKey(Object selectionKey) {
    this.selectionKey = selectionKey;
  }

  public boolean canLayout(LayoutGraph graph) {
    return this.canLayoutCore(graph);
  }

  public void doLayout(LayoutGraph graph) {
    if (!this.selectedOnly) {
      this.doLayoutCore(graph);
      return;
    }
    Set part = this.part(graph);
    List hiddenEdges = new ArrayList();
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      Edge edge = ec.edge();
      if (!part.contains(edge.source()) || !part.contains(edge.target())) {
        hiddenEdges.add(edge);
        graph.removeEdge(edge);
      }
    }
    List hiddenNodes = new ArrayList();
    for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      if (!part.contains(nc.node())) {
        hiddenNodes.add(nc.node());
        graph.removeNode(nc.node());
      }
    }
    try {
      if (!part.isEmpty()) {
        this.doLayoutCore(graph);
      }
    } finally {
      for (int i = 0; i < hiddenNodes.size(); i++) {
        graph.reinsertNode((GraphNode) hiddenNodes.get(i));
      }
      for (int i = 0; i < hiddenEdges.size(); i++) {
        graph.reinsertEdge((Edge) hiddenEdges.get(i));
      }
    }
  }

  private Set part(LayoutGraph graph) {
    Set part = new HashSet();
    DataProvider selection = this.selectionKey == null ? null : graph.getDataProvider(this.selectionKey);
    if (selection == null) {
      return part;
    }
    List queue = new ArrayList();
    for (NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      if (selection.getBool(nc.node()) && part.add(nc.node())) {
        queue.add(nc.node());
      }
    }
    for (int i = 0; this.recursive && i < queue.size(); i++) {
      for (EdgeCursor ec = ((GraphNode) queue.get(i)).edges(); ec.ok(); ec.next()) {
        GraphNode other = ec.edge().opposite((GraphNode) queue.get(i));
        if (part.add(other)) {
          queue.add(other);
        }
      }
    }
    return part;
  }
}
