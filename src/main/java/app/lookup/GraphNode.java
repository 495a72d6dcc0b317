package app.lookup;

import java.util.ArrayList;

/**
 * A node of a Counter graph. It keeps its outgoing and incoming edges in order; the graph keeps
 * them up to date.
 */
public class GraphNode {
    Counter graph;
    int index;
    final ArrayList outList = new ArrayList();
    final ArrayList inList = new ArrayList();

    /**
     * Makes the node and adds it to the graph.
     */
    public GraphNode( final Counter graph ) {
      graph.register(this);
    }

    public Counter getGraph() {
      return graph;
    }

    public Counter getOwner() {
      return getGraph();
    }

    /**
     * Nodes of one graph share this id.
     */
    public Counter getGroupId() {
      return getGraph();
    }

    /**
     * The position of this node in its graph's node order.
     */
    public int getIndex() {
      return index;
    }

    public int index() {
      return getIndex();
    }

    public int inDegree() {
      return inList.size();
    }

    public int outDegree() {
      return outList.size();
    }

    public int getDegree() {
      return inList.size() + outList.size();
    }

    public EdgeCursor inEdges() {
      return new EdgeCursor(inList.toArray());
    }

    public EdgeCursor outEdges() {
      return new EdgeCursor(outList.toArray());
    }

    /**
     * Outgoing edges first, then incoming ones. A self-loop shows up once.
     */
    public EdgeCursor edges() {
      final ArrayList all = new ArrayList(outList);
      for ( int i = 0; i < inList.size(); i++ ) {
        final Edge e = (Edge) inList.get(i);
        if ( e.source != this ) {
          all.add(e);
        }
      }
      return new EdgeCursor(all.toArray());
    }

    public EdgeCursor edgeCursor() {
      return edges();
    }

    public EdgeCursor getEdges() {
      return edges();
    }

    public EdgeCursor incidentEdges() {
      return edges();
    }

    public String toString() {
      return "node " + index;
    }
}
