package app.graph.view;

import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;

/**
 * Links a graph to the node that holds it in its parent graph. A null folder ends the walk in
 * getParentPath.
 */
class GraphPath
{
  Counter graph;
  GraphNode folder;
  private final GroupingManager owner;

  GraphPath(GroupingManager manager, Counter graph, GraphNode folder)
  {
    owner = manager;
    this.graph = graph;
    this.folder = folder;
  }

  Counter getFolderGraph()
  {
    if (folder != null)
      return folder.getOwner();

    return null;
  }


  GraphPath getParentPath()
  {
    Counter folderGraph;
    folderGraph = getFolderGraph();

    if (folderGraph != null)
      return GroupingManager.pathOf(owner, folderGraph);
    else
      return null;
  }

  Counter getGraph()
  {
    return graph;
  }

  GraphNode getFolder()
  {
    return folder;
  }

  /**
   * Starts with the node, then adds each graph's folder while climbing until this graph or the root
   * is reached. Returns null when the climb ends on a null graph.
   */
  Change buildPath(GraphNode node)
  {
    GraphNode folder;
    Change sequence;
    Counter currentGraph;

    if (node.getOwner() != graph)
    {
      for (currentGraph = node.getOwner(), sequence = new Change(), sequence.add(node); currentGraph != null && currentGraph != graph && currentGraph != owner.getRoot(); currentGraph = owner.parentOf(currentGraph))
      {
        folder = owner.getOwnerGroup(currentGraph);
        sequence.add(folder);
      }

      if (currentGraph == null)
        return null;

      return sequence;
    }
    else
    {
      sequence = new Change();
      sequence.add(node);
      return sequence;
    }
  }


  /**
   * A group on the target is reset and removed, and then the call repeats for the same
   * target. This only ends because removeGroup clears isGroupNode. After that, each ancestor
   * graph loses the edges whose entry starts or ends at the target.
   */
  void removeEdgeFrom(GraphNode target)
  {
    GraphNode currentFolder;
    GraphPath currentPath;

    if (owner.isGroupNode(target))
    {
      owner.getGroupState(target).reset();
      owner.removeGroup(target);
      removeEdgeFrom(target);
      return;
    }

    Counter parentGraph;
    EdgeCursor temp;
    Edge graphEdge;
    EdgeEntry entry;
    currentFolder = getFolder();
    currentPath = getParentPath();

    while (currentPath != null)
    {
      parentGraph = currentFolder.getOwner();

      for (temp = currentFolder.getEdges(); temp.hasNext(); temp.next())
      {
        graphEdge = (Edge) temp.current();
        entry = GroupingManager.entryOf(owner, graphEdge);

        if (entry != null)
          if (entry.getTarget() == target || entry.getSource() == target)
            parentGraph.removeEdge(graphEdge);
      }

      currentFolder = currentPath.getFolder();
      currentPath = currentPath.getParentPath();
    }
  }
}
