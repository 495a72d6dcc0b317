package app.graph.view;

import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphEvent;
import app.lookup.GraphListener;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.lookup.NodeFlags;
import app.table.Document;
import app.util.DataProviderAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the group and folder structure of a document's nodes; a Document hands it to the parts
 * that update the grouping. A node without a parent stands at the top level, the root, which is
 * null.
 * <p>
 * A group node is open (isGroup) while its children stand in its own graph, and a folder
 * (isFolder) once closeGroup has moved them into the folder's inner graph. Edges between the inner
 * nodes and the rest are hidden then; in their place edges end at the folder, and the manager
 * remembers the real ends.
 */
public class GroupingManager implements GraphListener {

    private final Document graph;
    private final HashMap parents = new HashMap();
    private final HashSet groups = new HashSet();
    /** The inner graph of each folder. */
    private final HashMap folders = new HashMap();
    /**
     * Edges that stand for hidden edges, each mapped to the entry of the edge it stands for.
     */
    private final HashMap represented = new HashMap();
    private final ArrayList listeners = new ArrayList();
    /** The group whose state is being changed, or null. */
    private GraphNode changing;

    private GroupingManager( final Document graph ) {
      this.graph = graph;
      attach(graph);
    }

    private void attach( final Document g ) {
      g.setUpdateHandler(this);
      ( (Counter) g ).addGraphListener(this);
    }

    /**
     * The manager of the graph, or null when the graph is not grouped.
     */
    public static GroupingManager forGraph( final Document graph ) {
      return graph.getUpdateHandler();
    }

    /**
     * The manager of the graph; one is installed when the graph has none.
     */
    public static GroupingManager of( final Document graph ) {
      final GroupingManager gm = forGraph(graph);
      return gm != null ? gm : new GroupingManager(graph);
    }

    public static GroupingManager of( final Counter graph ) {
      return graph instanceof Document ? of((Document) graph) : null;
    }

    static GraphPath pathOf( final GroupingManager gm, final Counter graph ) {
      return new GraphPath(gm, graph, gm.getOwnerGroup(graph));
    }

    static EdgeEntry entryOf( final GroupingManager gm, final Edge edge ) {
      return (EdgeEntry) gm.represented.get(edge);
    }

    /**
     * The node whose children the graph holds: the folder of an inner graph, null for the root.
     */
    public GraphNode rootOf( final Document graph ) {
      return getOwnerGroup(graph);
    }

    /** The top-level graph, the root of the hierarchy. */
    public Counter getRoot() {
      return graph;
    }

    public Counter getRootGroup() {
      return getRoot();
    }

    public boolean containsGraph( final Counter g ) {
      return g == graph || folders.containsValue(g);
    }

    public GraphNode createGroupNode( final Document graph ) {
      final GraphNode node = graph.createNode();
      groups.add(node);
      return node;
    }

    /**
     * The graph the nodes stand in, where a group of them is made; the root for no nodes.
     */
    public Document commonParentGraph( final Change nodes ) {
      return nodes.isEmpty() ? graph : (Document) ( (GraphNode) nodes.first() ).getGraph();
    }

    /**
     * Makes the group (null for the root) the parent of the nodes.
     */
    public void moveToGroup( final Change nodes, final GraphNode group ) {
      for ( NodeCursor nc = nodes.nodeCursor(); nc.ok(); nc.next() ) {
        if ( group == null ) {
          parents.remove(nc.node());
        } else {
          parents.put(nc.node(), group);
        }
        fire(HierarchyEvent.PARENT_CHANGED, nc.node());
      }
    }

    /**
     * Gives each node the innermost open group of its graph whose bounds hold the node's center,
     * or the root when none does.
     */
    public void reparentNodes( final Document graph, final Change nodes ) {
      for ( NodeCursor nc = nodes.nodeCursor(); nc.ok(); nc.next() ) {
        final GraphNode node = nc.node();
        GraphNode best = null;
        for ( NodeCursor gc = graph.nodeCursor(); gc.ok(); gc.next() ) {
          final GraphNode g = gc.node();
          if ( isGroup(g) && !isAncestor(node, g) && graph.getRealizer(g).contains(graph.getCenterX(node), graph.getCenterY(node))
              && ( best == null || isAncestor(best, g) ) ) {
            best = g;
          }
        }
        moveToGroup(new Change(node), best);
      }
    }

    private boolean isAncestor( final GraphNode a, final GraphNode n ) {
      for ( GraphNode p = n; p != null; p = parentOf(p) ) {
        if ( p == a ) {
          return true;
        }
      }
      return false;
    }

    public GraphNode parentOf( final GraphNode node ) {
      return (GraphNode) parents.get(node);
    }

    public GraphNode getParentNode( final GraphNode node ) {
      return parentOf(node);
    }

    public GraphNode findGroup( final GraphNode node ) {
      return parentOf(node);
    }

    /**
     * The graph that holds the folder of the inner graph, or null for the root.
     */
    public Counter parentOf( final Counter g ) {
      final GraphNode owner = getOwnerGroup(g);
      return owner == null ? null : owner.getGraph();
    }

    /**
     * The folder whose inner graph the graph is, or null.
     */
    public GraphNode getOwnerGroup( final Counter g ) {
      for ( Iterator it = folders.keySet().iterator(); it.hasNext(); ) {
        final GraphNode folder = (GraphNode) it.next();
        if ( folders.get(folder) == g ) {
          return folder;
        }
      }
      return null;
    }

    /**
     * The group node that stands for the node's changes one level up, or null at the top level.
     */
    public GraphNode mirrorOf( final GraphNode node ) {
      return parentOf(node);
    }

    /** Any group node, open or closed. */
    public boolean isGroupNode( final GraphNode node ) {
      return groups.contains(node);
    }

    /** An open group: its children stand in its own graph. */
    public boolean isGroup( final GraphNode node ) {
      return groups.contains(node) && !folders.containsKey(node);
    }

    /** A closed group: its children stand in its inner graph. */
    public boolean isFolder( final GraphNode node ) {
      return folders.containsKey(node);
    }

    /**
     * An open group whose state is settled; not while its own state is being changed.
     */
    public boolean isGroupExpanded( final GraphNode node ) {
      return isGroup(node) && node != changing;
    }

    /**
     * True while a change of the hierarchy runs.
     */
    public boolean isLocked( final Document graph ) {
      return changing != null;
    }

    /**
     * Group nodes close a batch of nodes in a scan of the hierarchy.
     */
    public boolean isBoundary( final GraphNode node ) {
      return isGroupNode(node);
    }

    public Document getInnerGraph( final GraphNode folder ) {
      return (Document) folders.get(folder);
    }

    public Counter getGroupGraph( final GraphNode folder ) {
      return getInnerGraph(folder);
    }

    /**
     * The state of the group; reset opens it when it is a folder.
     */
    public GroupState getGroupState( final GraphNode group ) {
      return new GroupState(group);
    }

    public GroupState getInfo( final GraphNode node ) {
      return getGroupState(node);
    }

    /**
     * Dissolves the group: its children go to its parent and the node stays a plain node.
     */
    public void removeGroup( final GraphNode group ) {
      final Change children = new Change();
      for ( Iterator it = iterate(group); it.hasNext(); ) {
        children.add(it.next());
      }
      groups.remove(group);
      moveToGroup(children, parentOf(group));
    }

    /**
     * The children of the group (the top-level nodes for null), in graph order.
     */
    public Iterator iterate( final GraphNode group ) {
      final List children = new ArrayList();
      final Counter g = group == null ? graph : isFolder(group) ? getInnerGraph(group) : group.getGraph();
      for ( NodeCursor nc = g.nodeCursor(); nc.ok(); nc.next() ) {
        if ( parentOf(nc.node()) == group ) {
          children.add(nc.node());
        }
      }
      return children.iterator();
    }

    public NodeCursor getChildren( final GraphNode group ) {
      final List children = new ArrayList();
      for ( Iterator it = iterate(group); it.hasNext(); ) {
        children.add(it.next());
      }
      return new NodeCursor(children.toArray());
    }

    /**
     * The given nodes, each followed by everything below it, depth first.
     */
    public Iterator iterate( final Iterator nodes ) {
      final List all = new ArrayList();
      while ( nodes.hasNext() ) {
        final GraphNode node = (GraphNode) nodes.next();
        all.add(node);
        for ( Iterator below = iterate(iterate(node)); below.hasNext(); ) {
          all.add(below.next());
        }
      }
      return all.iterator();
    }

    /** Every node of the hierarchy, depth first. */
    public Iterator nodes() {
      return iterate(iterate((GraphNode) null));
    }

    /**
     * Hands every node below the root to the consumer, depth first.
     */
    public void forEachNode( final GraphNode root, final NodeConsumer consumer ) {
      for ( Iterator it = iterate(iterate(root)); it.hasNext(); ) {
        consumer.collect((GraphNode) it.next());
      }
    }

    /**
     * Moves the children of the open group, and all below them, into the group's inner graph.
     * Edges between them go along; an edge between them and the rest is hidden and an edge between
     * the folder and its other end stands for it.
     */
    public void closeGroup( final GraphNode group ) {
      final Document outer = (Document) group.getGraph();
      final Document inner = (Document) outer.instantiate();
      final HashSet moved = new HashSet();
      collectOpen(group, moved);
      changing = group;
      fire(HierarchyEvent.PRE_STATE_CHANGE, group);
      final ArrayList innerEdges = new ArrayList();
      for ( EdgeCursor ec = outer.edges(); ec.ok(); ec.next() ) {
        final Edge e = ec.edge();
        final boolean s = moved.contains(e.source()), t = moved.contains(e.target());
        if ( s && t ) {
          innerEdges.add(e);
        } else if ( s || t ) {
          final EdgeEntry real = (EdgeEntry) represented.get(e);
          represented.put(outer.createEdge(s ? group : e.source(), t ? group : e.target()),
              new EdgeEntry(e, real != null ? real.getSource() : e.source(), real != null ? real.getTarget() : e.target()));
        } else {
          continue;
        }
        outer.removeEdge(e);
      }
      for ( NodeCursor nc = outer.nodeCursor(); nc.ok(); nc.next() ) {
        if ( moved.contains(nc.node()) ) {
          outer.removeNode(nc.node());
          inner.reinsertNode(nc.node());
        }
      }
      for ( int i = 0; i < innerEdges.size(); i++ ) {
        inner.reinsertEdge((Edge) innerEdges.get(i));
      }
      attach(inner);
      folders.put(group, inner);
      fire(HierarchyEvent.GROUP_STATE_CHANGED, group);
      changing = null;
    }

    private void collectOpen( final GraphNode group, final HashSet into ) {
      for ( Iterator it = iterate(group); it.hasNext(); ) {
        final GraphNode n = (GraphNode) it.next();
        into.add(n);
        if ( isGroup(n) ) {
          collectOpen(n, into);
        }
      }
    }

    /**
     * Moves the inner graph of the folder back into the folder's graph and puts the hidden edges
     * back in place of the edges that stood for them.
     */
    public void openFolder( final GraphNode folder ) {
      final Document inner = getInnerGraph(folder);
      final Document outer = (Document) folder.getGraph();
      changing = folder;
      fire(HierarchyEvent.PRE_STATE_CHANGE, folder);
      final EdgeCursor edges = inner.edges();
      for ( ; edges.ok(); edges.next() ) {
        inner.removeEdge(edges.edge());
      }
      for ( NodeCursor nc = inner.nodeCursor(); nc.ok(); nc.next() ) {
        inner.removeNode(nc.node());
        outer.reinsertNode(nc.node());
      }
      for ( edges.toFirst(); edges.ok(); edges.next() ) {
        outer.reinsertEdge(edges.edge());
      }
      folders.remove(folder);
      ( (Counter) inner ).removeGraphListener(this);
      for ( EdgeCursor ec = folder.edges(); ec.ok(); ec.next() ) {
        final EdgeEntry real = (EdgeEntry) represented.remove(ec.edge());
        if ( real != null ) {
          outer.removeEdge(ec.edge());
          outer.reinsertEdge(real.getEdge());
        }
      }
      fire(HierarchyEvent.GROUP_STATE_CHANGED, folder);
      changing = null;
    }

    /**
     * True for an edge that stands for a hidden edge.
     */
    public boolean accepts( final Edge edge ) {
      return represented.containsKey(edge);
    }

    public GraphNode startOf( final Edge edge ) {
      return ( (EdgeEntry) represented.get(edge) ).getSource();
    }

    public GraphNode endOf( final Edge edge ) {
      return ( (EdgeEntry) represented.get(edge) ).getTarget();
    }

    /** Group nodes (open or closed). */
    public NodeFlags getNodeFlags() {
      return new Flags(0);
    }

    /** Open groups, whose labels stand beside their children. */
    public NodeFlags getGroupLabels() {
      return new Flags(1);
    }

    /** Edges that stand for hidden edges at a folder. */
    public NodeFlags getPortLabels() {
      return new Flags(2);
    }

    public void addListener( final HierarchyListener listener ) {
      listeners.add(listener);
    }

    public void removeListener( final HierarchyListener listener ) {
      listeners.remove(listener);
    }

    private void fire( final int kind, final GraphNode node ) {
      final HierarchyEvent event = new HierarchyEvent(this, kind, node);
      final Object[] array = listeners.toArray();
      for ( int i = 0; i < array.length; i++ ) {
        ( (HierarchyListener) array[i] ).handleEvent(event);
      }
    }

    /**
     * Nodes added to or removed from a graph of the hierarchy are told on; the moves of
     * closeGroup and openFolder are not.
     */
    public void onGraphEvent( final GraphEvent event ) {
      if ( changing != null ) {
        return;
      }
      if ( event.getKind() == GraphEvent.NODE_CREATED ) {
        // a node made in the inner graph of a folder is a child of the folder
        final GraphNode folder = getOwnerGroup(event.getSource());
        if ( folder != null ) {
          parents.put(event.getData(), folder);
        }
        fire(HierarchyEvent.NODE_ADDED, (GraphNode) event.getData());
      } else if ( event.getKind() == GraphEvent.NODE_REMOVED ) {
        fire(HierarchyEvent.NODE_REMOVED, (GraphNode) event.getData());
        parents.remove(event.getData());
        groups.remove(event.getData());
      }
    }

    public class GroupState {
      private final GraphNode group;

      GroupState( final GraphNode group ) {
        this.group = group;
      }

      /** A group node, sized by its children. */
      public boolean isActive() {
        return isGroupNode(group);
      }

      public void reset() {
        if ( isFolder(group) ) {
          openFolder(group);
        }
      }
    }

    private class Flags extends DataProviderAdapter implements NodeFlags {
      private final int kind;

      Flags( final int kind ) {
        this.kind = kind;
      }

      public boolean getBool( final Object item ) {
        if ( kind == 2 ) {
          return item instanceof Edge && accepts((Edge) item);
        }
        return item instanceof GraphNode && ( kind == 0 ? isGroupNode((GraphNode) item) : isGroup((GraphNode) item) );
      }
    }
}
