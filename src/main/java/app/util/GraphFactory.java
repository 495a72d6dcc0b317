package app.util;

import java.util.Map;

import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Creates the nodes and edges of a graph, and copies graphs.
 */
public interface GraphFactory {

  /**
   * Creates a node in hostGraph, as a copy of orig if that is not null.
   */
  GraphNode createNode(Counter hostGraph, GraphNode orig);

  /**
   * Creates an edge from source to target in hostGraph, as a copy of orig if that is not null.
   */
  Edge createEdge(Counter hostGraph, GraphNode source, GraphNode target, Edge orig);

  Counter getGraph();

  void copyGraph(Counter source, Counter target);

  /**
   * Copies source into target and fills the maps from each original to its copy.
   */
  void copyGraphWithMaps(Counter source, Counter target, Map nodeMap, Map edgeMap);
}
