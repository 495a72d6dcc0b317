package app.graph.view;

import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Document;
import app.util.ListSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The TreeModel implementation that reflects the tree of the
 * group hierarchy.
 */
public class GroupTreeModel implements TreeModel {
    //the graph hierarchy manager
    GroupingManager hierarchy;

    //the registered TreeModelListener
    ArrayList listeners;

    //maps GraphNodes to an ArrayList of children
    Map childrenByParent;

    //maps GraphNodes to the group in which they reside
    Map groupByNode;

    //the set of marked GraphNodes
    Set dirtyNodes;

    //the hierarchy listener
    TreeListener treeListener;

    //the comparator that determines the ordering of the child nodes
    Comparator comparator;

    //guards flushDirty against reentrant calls
    boolean updating;

    /**
     * Creates a new GroupTreeModel for the given hierarchy.
     */
    public GroupTreeModel(final GroupingManager hierarchy) {
        // The listener is registered before the initial fill, and the whole hierarchy is then
        // added depth-first from the root group.
        this.hierarchy = hierarchy;
        treeListener = new TreeListener(this, null);
        listeners = new ArrayList();
        childrenByParent = new HashMap();
        groupByNode = new HashMap();
        dirtyNodes = new HashSet();

        hierarchy.addListener(treeListener);
        addChildren(hierarchy.getRootGroup());
    }

    /**
     * Clears all internal state and detaches this model from the hierarchy.
     */
    public void dispose() {
        // After this, only removeTreeModelListener tolerates calls; the other methods dereference
        // the cleared fields.
        listeners = null;
        childrenByParent = null;
        groupByNode = null;
        dirtyNodes = null;
        hierarchy.removeListener(treeListener);
        hierarchy = null;
        treeListener = null;
    }

    /**
     * Adds the nodes of the graph cr and, recursively, of its group graphs to the collection of children.
     */
    private void addChildren(final Counter cr) {
        NodeCursor nc = cr.getNodeCursor();
        while (nc.ok()) {
            final GraphNode n = nc.current();
            insertNode(n);
            if (hierarchy.isFolder(n)) {
                addChildren(hierarchy.getGroupGraph(n));
            }
            nc.next();
        }
    }

    /**
     * Sets the comparator that orders the child nodes and resorts the tree.
     */
    public void setComparator(final Comparator comparator) {
        this.comparator = comparator;
        sortSubtree(getRoot());
    }

    /**
     * Recursively sorts the children of the given node (folder).
     */
    private void sortSubtree(final Object parent) {
        // Each child is sorted in turn, which also creates empty child lists for leaves. Without a
        // comparator the current order is kept.
        if (hasComparator()) {
            final ArrayList children = childrenOf(parent);
            ListSorter.sort(children, comparator);
            for (final Iterator iter = children.iterator(); iter.hasNext(); ) sortSubtree(iter.next());
        }
    }

    /**
     * Returns the comparator that orders the child nodes.
     */
    public Comparator getComparator() {
        return comparator;
    }

    private boolean hasComparator() {
        return comparator != null;
    }

    private Object getGroupOf(final Object node) {
        // Caches the owning group. Nodes without a group map to the root group, and the cache
        // entry is dropped in removeNode.
        Object group = groupByNode.get(node);
        if (group == null) {
            GraphNode n = (GraphNode) node;
            group = hierarchy.findGroup(n);
            if (group == null) group = hierarchy.getRootGroup();
            groupByNode.put(n, group);
        }
        return group;
    }

    public void addTreeModelListener(final TreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(final TreeModelListener l) {
        if (listeners != null) listeners.remove(l);
    }

    public Object getChild(final Object parent, final int index) {
        return childrenOf(parent).get(index);
    }

    public int getChildCount(final Object parent) {
        return childrenOf(parent).size();
    }

    public int getIndexOfChild(final Object parent, final Object child) {
        return childrenOf(parent).indexOf(child);
    }

    public Object getRoot() {
        return hierarchy.getRootGroup();
    }

    /**
     * Nodes detached from any graph are leaves, while folders and groups never are. Any other
     * object, such as the root, is treated as a non-leaf.
     */
    public boolean isLeaf(final Object node) {
        if (node instanceof GraphNode) {
            GraphNode gn = (GraphNode) node;
            if (gn.getGraph() == null) return true;
            if (hierarchy.isFolder(gn)) return false;
            if (hierarchy.isGroup(gn)) return false;
            return true;
        }
        return false;
    }

    public void valueForPathChanged(final TreePath path, final Object newValue) {
        final Object o = path.getLastPathComponent();
        if (o instanceof GraphNode) {
            GraphNode n = (GraphNode) o;
            if (n.getGraph() instanceof Document) {
                Document g = (Document) n.getGraph();
                g.fireNodesEvent(new Change(n).nodeCursor());

                //set the new label text
                g.setLabelText(n, newValue.toString());
                g.resetEditModes();

                GroupingManager ghm = GroupingManager.of(g);
                if (ghm != null) {
                    // Walks up from the graph's owning group to the top, resetting edit modes in
                    // each enclosing graph.
                    n = ghm.getOwnerGroup(g);
                    while (n != null) {
                        ((Document) n.getGraph()).resetEditModes();
                        n = ghm.getOwnerGroup(n.getGraph());
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the given node in the child collection of its parent.
     */
    private int indexInGroup(final Object node) {
        return childrenOf(getGroupOf(node)).indexOf(node);
    }

    /**
     * Inserts a new node into the set of children.
     */
    private int insertNode(final Object node) {
        final ArrayList children = childrenOf(getGroupOf(node));
        if (hasComparator()) {
            // Relies on the list already being sorted by this comparator. A miss returns
            // -(insertion point) - 1, so -3 becomes index 2. An equal element is inserted at the
            // found match.
            int idx = Collections.binarySearch(children, node, comparator);
            if (idx < 0) idx = -idx - 1;
            children.add(idx, node);
            return idx;
        } else {
            children.add(node);
            return children.size() - 1;
        }
    }

    /**
     * Removes the node from the collection of children.
     */
    private int removeNode(final Object node) {
        final List children = childrenOf(getGroupOf(node));
        // Returns -1 when the node is absent, and the cached group is kept in that case.
        final int n = children.indexOf(node);
        if (n >= 0) {
            children.remove(n);
            groupByNode.remove(node);
        }
        return n;
    }

    /**
     * Returns the child collection of the given parent node.
     */
    private ArrayList childrenOf(final Object parent) {
        // Creates and stores an empty list on first access, so even unknown parents report zero
        // children instead of null.
        ArrayList children = (ArrayList) childrenByParent.get(parent);
        if (children == null) {
            children = new ArrayList();
            childrenByParent.put(parent, children);
        }
        return children;
    }

    /**
     * Marks the given node as "dirty" if it is selected.
     */
    void markDirty(final GraphNode node) {
        Document g = (Document) node.getGraph();
        if (g != null) {
            // Only nodes that are selected and still in a graph are recorded.
            if (g.isNodeSelected(node)) dirtyNodes.add(node);
        }
    }

    void flushDirty() {
        // The flag stops a nested call, for example from a listener reacting to setNodeSelected,
        // from changing dirtyNodes while it is being iterated. finally clears it even on an
        // exception.
        if (!updating) {
            updating = true;
            try {
                for (final Iterator iter = dirtyNodes.iterator(); iter.hasNext(); ) {
                    final GraphNode n = (GraphNode) iter.next();
                    Document g = (Document) n.getGraph();
                    // Nodes removed from their graph since being marked are skipped.
                    if (g == null) continue;
                    g.setNodeSelected(n, true);
                }
                dirtyNodes.clear();
            } finally {
                updating = false;
            }
        }
    }

    private static final byte KIND_NODE = 0;
    private static final byte KIND_GROUP = 1;
    private static final byte KIND_EDGE = 2;
    private static final byte KIND_LABEL = 3;

    /**
     * Returns a comparator for the child nodes in the hierarchy tree.
     */
    public static Comparator defaultComparator() {
        return new ToStringComparator();
    }

    /**
     * Returns an alternative comparator for the child nodes in the hierarchy tree.
     */
    public static Comparator alternateComparator() {
        return new AlternateComparator();
    }

    /**
     * Returns a comparator for the child nodes in the hierarchy tree
     * that uses the given hierarchy.
     */
    public static Comparator hierarchyComparator(final GroupingManager hierarchy) {
        return new HierarchyComparator(hierarchy);
    }

    /**
     * Static hooks that give other classes in the package access to the private tree bookkeeping.
     */
    static int insertNodeIn(final GroupTreeModel model, final Object node) {
        return model.insertNode(node);
    }

    static int removeNodeFrom(final GroupTreeModel model, final Object node) {
        return model.removeNode(node);
    }

    static boolean isSorted(final GroupTreeModel model) {
        return model.hasComparator();
    }

    static int indexInGroupOf(final GroupTreeModel model, final Object node) {
        return model.indexInGroup(node);
    }
}
