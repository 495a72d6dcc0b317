package app.lookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The base graph: it creates and removes nodes and edges, hands out cursors over them, holds the
 * data providers registered under keys and tells its graph listeners of each change.
 */
public class Counter {

    /** Insert after the reference edge (or at the end when there is none). */
    public static final int AFTER = 0;
    /** Insert before the reference edge (or at the front when there is none). */
    public static final int BEFORE = 1;

    public static int count;

    final ArrayList nodes = new ArrayList();
    final ArrayList edges = new ArrayList();
    private final ArrayList listeners = new ArrayList();
    private final ArrayList entries = new ArrayList();
    private final ItemList undoList = new ItemList();
    private boolean undoEnabled;
    private int updateDepth;

    public Counter() {
    }

    /**
     * Copies the nodes of the cursor and the edges of the given graph between them.
     */
    public Counter( final Counter graph, final ObjectCursor o ) {
      final HashMap map = new HashMap();
      for ( o.toFirst(); o.ok(); o.next() ) {
        final GraphNode v = (GraphNode) o.current();
        map.put(v, copyNode(v));
      }
      for ( int i = 0; i < graph.edges.size(); i++ ) {
        final Edge e = (Edge) graph.edges.get(i);
        final GraphNode v = (GraphNode) map.get(e.source);
        final GraphNode w = (GraphNode) map.get(e.target);
        if ( v != null && w != null ) {
          copyEdge(v, w, e);
        }
      }
    }

    /**
     * Makes the copy of orig in this graph; called by the copy constructor, so it must not rely
     * on the fields of a subclass.
     */
    protected GraphNode copyNode( final GraphNode orig ) {
      return new GraphNode(this);
    }

    protected Edge copyEdge( final GraphNode v, final GraphNode w, final Edge orig ) {
      return new Edge(this, v, w);
    }

    public Counter copy() {
      return new Counter(this, nodeCursor());
    }

    /**
     * A new empty graph of the same kind.
     */
    public Counter instantiate() {
      return new Counter();
    }

    final void register( final GraphNode v ) {
      v.graph = this;
      v.index = nodes.size();
      nodes.add(v);
      fire(GraphEvent.NODE_CREATED, v);
    }

    final void register( final Edge e ) {
      e.graph = this;
      e.index = edges.size();
      edges.add(e);
      fire(GraphEvent.EDGE_CREATED, e);
    }

    public GraphNode createNode() {
      return new GraphNode(this);
    }

    public Edge createEdge( final GraphNode v, final GraphNode w ) {
      return createEdge(v, null, w, null, AFTER, AFTER);
    }

    public Edge createEdge( final GraphNode v, final Edge e1, final GraphNode w, final Edge e2, final int d1, final int d2 ) {
      return new Edge(this, v, e1, w, e2, d1, d2);
    }

    /**
     * Removes the node and, first, every edge at it.
     */
    public void removeNode( final GraphNode v ) {
      if ( v.graph != this ) {
        return;
      }
      final EdgeCursor ec = v.edges();
      for ( ; ec.ok(); ec.next() ) {
        removeEdge(ec.edge());
      }
      drop(nodes, v.index);
      v.graph = null;
      fire(GraphEvent.NODE_REMOVED, v);
    }

    public void removeEdge( final Edge e ) {
      if ( e.graph != this ) {
        return;
      }
      e.source.outList.remove(e);
      e.target.inList.remove(e);
      drop(edges, e.index);
      e.graph = null;
      fire(GraphEvent.EDGE_REMOVED, e);
    }

    public void deleteNode( final GraphNode v ) {
      removeNode(v);
    }

    public void deleteEdge( final Edge e ) {
      removeEdge(e);
    }

    /**
     * Puts a removed node back at the end of the node order.
     */
    public void reinsertNode( final GraphNode v ) {
      if ( v.graph == null ) {
        register(v);
      }
    }

    /**
     * Puts a removed edge back between its old ends; both must be in this graph.
     */
    public void reinsertEdge( final Edge e ) {
      if ( e.graph == null && e.source.graph == this && e.target.graph == this ) {
        e.source.outList.add(e);
        e.target.inList.add(e);
        register(e);
      }
    }

    private static void drop( final ArrayList list, final int index ) {
      list.remove(index);
      for ( int i = index; i < list.size(); i++ ) {
        final Object o = list.get(i);
        if ( o instanceof GraphNode ) {
          ( (GraphNode) o ).index = i;
        } else {
          ( (Edge) o ).index = i;
        }
      }
    }

    /**
     * Moves the edge to new ends: at v next to the outgoing edge e1, at w next to the incoming
     * edge e2, as in the Edge constructor.
     */
    public void moveEdge( final Edge edge, final GraphNode v, final Edge e1, final int d1, final GraphNode w, final Edge e2, final int d2 ) {
      edge.source.outList.remove(edge);
      edge.target.inList.remove(edge);
      edge.source = v;
      edge.target = w;
      edge.insert(v.outList, e1, d1);
      edge.insert(w.inList, e2, d2);
      fire(GraphEvent.EDGE_CHANGED, edge);
    }

    public void moveEdgeEnds( final Edge edge, final GraphNode v, final GraphNode w ) {
      moveEdge(edge, v, null, AFTER, w, null, AFTER);
    }

    /**
     * Swaps source and target of the edge.
     */
    public void reverseEdge( final Edge edge ) {
      moveEdgeEnds(edge, edge.target, edge.source);
    }

    public NodeCursor nodeCursor() {
      return new NodeCursor(nodes.toArray());
    }

    public NodeCursor nodes() {
      return nodeCursor();
    }

    public NodeCursor getNodeCursor() {
      return nodeCursor();
    }

    public NodeCursor allNodes() {
      return nodeCursor();
    }

    public NodeCursor getNodes() {
      return nodeCursor();
    }

    /**
     * A copy of the node order.
     */
    public List nodeList() {
      return new ArrayList(nodes);
    }

    /**
     * The other end of each edge at v, in the order of v's edges.
     */
    public NodeCursor neighbors( final GraphNode v ) {
      final ArrayList list = new ArrayList();
      for ( EdgeCursor ec = v.edges(); ec.ok(); ec.next() ) {
        list.add(ec.edge().opposite(v));
      }
      return new NodeCursor(list.toArray());
    }

    public EdgeCursor edgeCursor() {
      return new EdgeCursor(edges.toArray());
    }

    public EdgeCursor edges() {
      return edgeCursor();
    }

    public EdgeCursor allEdges() {
      return edgeCursor();
    }

    public EdgeCursor getEdges() {
      return edgeCursor();
    }

    public EdgeCursor getEdgeCursor() {
      return edgeCursor();
    }

    public int nodeCount() {
      return nodes.size();
    }

    public int getNodeCount() {
      return nodeCount();
    }

    public int edgeCount() {
      return edges.size();
    }

    public GraphNode firstNode() {
      return nodes.isEmpty() ? null : (GraphNode) nodes.get(0);
    }

    public Edge firstEdge() {
      return edges.isEmpty() ? null : (Edge) edges.get(0);
    }

    public boolean containsNode( final GraphNode v ) {
      return v.graph == this;
    }

    public boolean containsEdge( final Edge e ) {
      return e.graph == this;
    }

    public void addGraphListener( final GraphListener listener ) {
      listeners.add(listener);
    }

    public void removeGraphListener( final GraphListener listener ) {
      listeners.remove(listener);
    }

    /**
     * Tells every graph listener; the listeners are copied first so one may remove itself.
     */
    protected void fire( final int kind, final Object data ) {
      if ( listeners.isEmpty() ) {
        return;
      }
      final GraphEvent event = new GraphEvent(this, kind, data);
      final Object[] array = listeners.toArray();
      for ( int i = 0; i < array.length; i++ ) {
        ( (GraphListener) array[i] ).onGraphEvent(event);
      }
    }

    /**
     * Updates nest; only the outermost pair tells the listeners.
     */
    public void beginUpdate() {
      if ( updateDepth++ == 0 ) {
        fire(GraphEvent.PRE_EVENT, null);
      }
    }

    public void endUpdate() {
      if ( updateDepth > 0 && --updateDepth == 0 ) {
        fire(GraphEvent.POST_EVENT, null);
      }
    }

    public void beginBatch() {
      beginUpdate();
    }

    public void endBatch() {
      endUpdate();
    }

    public boolean isUndoEnabled() {
      return undoEnabled;
    }

    public void setUndoEnabled( final boolean undoEnabled ) {
      this.undoEnabled = undoEnabled;
    }

    public void addUndo( final UndoableCommand command ) {
      undoList.append(command);
    }

    /**
     * Undoes the last recorded command; false when there is none.
     */
    public boolean undo() {
      if ( undoList.isEmpty() ) {
        return false;
      }
      ( (UndoableCommand) undoList.removeLast() ).undo();
      return true;
    }

    public Iterator entries() {
      return entries.iterator();
    }

    public void addEntry( final Entry entry ) {
      removeDataProvider(entry.getKey());
      entries.add(entry);
    }

    public void addDataProvider( final Object key, final DataProvider provider ) {
      addEntry(new Entry(key, provider));
    }

    /**
     * The provider registered under the key, or null.
     */
    public <T extends DataProvider> T getDataProvider( final Object key ) {
      for ( int i = 0; i < entries.size(); i++ ) {
        final Entry entry = (Entry) entries.get(i);
        if ( entry.getKey().equals(key) ) {
          return (T) entry.getValue();
        }
      }
      return null;
    }

    public <T extends DataProvider> T getProperty( final Object key ) {
      return getDataProvider(key);
    }

    public void setProperty( final Object key, final DataProvider provider ) {
      addDataProvider(key, provider);
    }

    public void removeProperty( final Object key ) {
      removeDataProvider(key);
    }

    public void removeDataProvider( final Object key ) {
      for ( int i = 0; i < entries.size(); i++ ) {
        if ( ( (Entry) entries.get(i) ).getKey().equals(key) ) {
          entries.remove(i);
          return;
        }
      }
    }
}
