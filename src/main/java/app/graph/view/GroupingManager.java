package app.graph.view;

import app.lookup.Change;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Document;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the group and folder structure of a document's nodes; a Document hands it to the parts
 * that update the grouping. A node without a parent stands at the top level, the root, which is
 * null.
 */
public class GroupingManager {

    private final Document graph;
    private final HashMap parents = new HashMap();
    private final HashSet groups = new HashSet();
    /**
     * Edges that stand for hidden edges, each mapped to the edge it stands for.
     */
    private final HashMap represented = new HashMap();

    private GroupingManager( final Document graph ) {
      this.graph = graph;
      graph.setUpdateHandler(this);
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

    public GraphNode rootOf( final Document graph ) {
      return null;
    }

    public GraphNode createGroupNode( final Document graph ) {
      final GraphNode node = graph.createNode();
      groups.add(node);
      return node;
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
      }
    }

    public GraphNode parentOf( final GraphNode node ) {
      return (GraphNode) parents.get(node);
    }

    /**
     * The group node that stands for the node's changes one level up, or null at the top level.
     */
    public GraphNode mirrorOf( final GraphNode node ) {
      return parentOf(node);
    }

    public boolean isGroupNode( final GraphNode node ) {
      return groups.contains(node);
    }

    /**
     * Group nodes close a batch of nodes in a scan of the hierarchy.
     */
    public boolean isBoundary( final GraphNode node ) {
      return isGroupNode(node);
    }

    /**
     * The children of the group (the top-level nodes for null), in graph order.
     */
    public Iterator iterate( final GraphNode group ) {
      final List children = new ArrayList();
      for ( NodeCursor nc = graph.nodeCursor(); nc.ok(); nc.next() ) {
        if ( parentOf(nc.node()) == group ) {
          children.add(nc.node());
        }
      }
      return children.iterator();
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

    /**
     * Hands every node below the root to the consumer, depth first.
     */
    public void forEachNode( final GraphNode root, final NodeConsumer consumer ) {
      for ( Iterator it = iterate(iterate(root)); it.hasNext(); ) {
        consumer.collect((GraphNode) it.next());
      }
    }

    /**
     * True for an edge that stands for a hidden edge.
     */
    public boolean accepts( final Edge edge ) {
      return represented.containsKey(edge);
    }

    public GraphNode startOf( final Edge edge ) {
      return ((Edge) represented.get(edge)).source();
    }

    public GraphNode endOf( final Edge edge ) {
      return ((Edge) represented.get(edge)).target();
    }
}
