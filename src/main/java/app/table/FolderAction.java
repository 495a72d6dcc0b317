/*
 * Gathers the foldable nodes, by default the selected ones, into one new group node and closes it
 * into a folder. actionPerformed resolves the context, runs createFolderFromSelection and
 * refreshes the edit modes. createFolder wraps the work in a batch and either builds a folder
 * around the collected nodes, or places an empty folder at the last mouse position when none were
 * collected and createIfEmpty is set. Both paths label the node through configureFolder. The
 * grouping path then clears the border insets and closes the group between the pre and post
 * state-change notifications, and the folder is then sized around its inner graph.
 */
package app.table;

import app.graph.view.GroupNodeRealizer;
import app.graph.view.GroupingManager;
import app.lookup.Change;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class FolderAction extends GraphAction {
    /**
     * Off by default. When set, an empty selection still yields a folder at the cursor instead of
     * nothing.
     */
    private boolean createIfEmpty;
    private static final long lookupKey = ConstantFactory.combine(
            -1114547875664941698L,
            -1318659328313459414L, null)
            .advance(133319496612529L);

    public FolderAction() {
        this(null);
    }

    public FolderAction(ActionContext context) {
        super(Lookup.FOLDER.toString(), context);
        this.createIfEmpty = false;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A null context means there is no graph to act on, so the event is ignored.
        ActionContext activeCtx = this.contextOf(evt);
        if (activeCtx != null) {
            this.createFolderFromSelection(activeCtx);
            activeCtx.getGraph2D().updateEditModes();
        }

    }

    /**
     * Does nothing when the graph has no grouping manager. Otherwise every node that passes
     * isFoldable is collected in graph order. The resulting folder is selected only if
     * shouldSelectResult allows it and a folder was actually made.
     */
    public void createFolderFromSelection(ActionContext ctx) {
        boolean bl = Realizer.compatMode;
        Document graph = ctx.getGraph2D();
        if (groupingManagerOf(graph) != null) {
            Change selection = new Change();
            NodeCursor nc = graph.nodes();
            while (true) {
                if (nc.hasCurrent()) {
                    GraphNode node = nc.current();
                    if (bl) {
                        break;
                    }
                    if (this.isFoldable(graph, node)) {
                        selection.add(node);
                    }

                    nc.advance();
                    if (!bl) {
                        continue;
                    }
                }

                break;
            }

            GraphNode folderNode = this.createFolder(selection, ctx);
            if (this.shouldSelectResult() && folderNode != null) {
                graph.setNodeSelected(folderNode, true);
            }

        }
    }

    /**
     * Returns null when nodes is empty and createIfEmpty is false. endBatch runs in finally, so a
     * failure while grouping still closes the batch opened above.
     */
    protected GraphNode createFolder(Change nodes, ActionContext ctx) {
        Document graph = ctx.getGraph2D();
        graph.beginBatch();

        GraphNode folderNode;
        try {
            folderNode = null;
            if (nodes.isEmpty()) {
                if (this.isCreateIfEmpty()) {
                    folderNode = this.createFolderAtCursor(ctx);
                }
            } else {
                folderNode = this.createGroupFromNodes(nodes, ctx);
            }
        } finally {
            graph.endBatch();
        }

        return folderNode;
    }

    /**
     * The new group is created directly in graph and centered on the context's last mouse
     * position.
     */
    protected GraphNode createFolderAtCursor(ActionContext ctx) {
        Document graph = ctx.getGraph2D();
        GroupingManager gm = groupingManagerOf(graph);
        GraphNode folder = gm.createGroupNode(graph);
        graph.setCenter(folder, ctx.getLastMousePosition().getX(), ctx.getLastMousePosition().getY());
        this.configureFolder(folder, ctx);
        return folder;
    }

    /**
     * The group is created in the graph that commonParentGraph reports for all given nodes, and
     * the nodes are then moved into it. Border insets are cleared before closing. closeGroup and
     * the realizer preparation both run between preGroupStateChange and postGroupStateChange.
     */
    protected GraphNode createGroupFromNodes(Change nodes, ActionContext ctx) {
        Document graph = ctx.getGraph2D();
        GroupingManager gm = groupingManagerOf(graph);
        GraphNode groupNode = gm.createGroupNode(gm.commonParentGraph(nodes));
        gm.moveToGroup(nodes, groupNode);
        this.configureFolder(groupNode, ctx);
        graph.getRealizer(groupNode).setBorderInsets(new Rectangle2D.Double());
        preGroupStateChange(groupNode, graph);
        gm.closeGroup(groupNode);
        this.prepareNodeForFolder(graph.getRealizer(groupNode));
        postGroupStateChange(groupNode, graph);
        return groupNode;
    }

    /**
     * Makes child 0 of a composite realizer active, the one labelled as the folder in
     * configureFolder, and marks a group realizer closed if it is not already.
     */
    protected void prepareNodeForFolder(Realizer realizer) {
        boolean bl = Realizer.compatMode;
        switchRealizer: {
            if (realizer instanceof CompositeRealizer) {
                CompositeRealizer cr = (CompositeRealizer) realizer;
                // From here on, realizer refers to child 0, so the sizing below uses that child's
                // graph and node.
                realizer = cr.childAt(0);
                cr.setRealizer(realizer);
                if (!(realizer instanceof GroupNodeRealizer) || ((GroupNodeRealizer) realizer).isClosed()) {
                    break switchRealizer;
                }

                ((GroupNodeRealizer) realizer).setClosed(true);
                if (!bl) {
                    break switchRealizer;
                }
            }

            // For a plain realizer, only a GroupNodeRealizer that is still open gets closed.
            if (realizer instanceof GroupNodeRealizer && !((GroupNodeRealizer) realizer).isClosed()) {
                ((GroupNodeRealizer) realizer).setClosed(true);
            }
        }

        // Fit the folder node around the bounds of its inner graph.
        Document graph = realizer.getGraph2D();
        GraphNode node = realizer.getNode();
        Rectangle bounds = ((Document) graph.getUpdateHandler().getInnerGraph(node)).getBoundingBox();
        // Adds a margin of 5 on every side. Inner bounds at (20,30) sized 100x50 give a folder at
        // (15,25) sized 110x60.
        graph.setSize(node, bounds.width + 10, bounds.height + 10);
        graph.getRealizer(node).setLocation(bounds.x - 5, bounds.y - 5);
    }

    /**
     * A composite gets both labels, the folder label on child 0 and the group label on child 1.
     * Any other realizer gets only the group label.
     */
    protected void configureFolder(GraphNode folder, ActionContext ctx) {
        Document graph = ctx.getGraph2D();
        Realizer realizer = graph.getRealizer(folder);
        if (realizer instanceof CompositeRealizer) {
            CompositeRealizer cr = (CompositeRealizer) realizer;
            cr.childAt(0).setLabelText(this.getFolderLabel(folder, ctx));
            cr.childAt(1).setLabelText(this.getGroupLabel(folder, ctx));
            // Outside compat mode a composite returns here, so the composite's own label text is
            // left unchanged.
            if (!Realizer.compatMode) {
                return;
            }
        }

        realizer.setLabelText(this.getGroupLabel(folder, ctx));
    }

    /**
     * Label for the folder view, child 0 of a composite realizer.
     */
    protected String getFolderLabel(GraphNode folder, ActionContext ctx) {
        long key = lookupKey ^ 0x1e156d412ad1L;
        // The base implementation returns fixed text; subclasses can derive the label from the
        // folder or the context.
        return "Folder";
    }

    protected String getGroupLabel(GraphNode folder, ActionContext ctx) {
        long key = lookupKey ^ 0x305182e1547dL;
        return "Group";
    }

    /**
     * By default a node is foldable when it is selected; override this to filter which nodes get
     * grouped.
     */
    protected boolean isFoldable(Document graph, GraphNode node) {
        return graph.isNodeSelected(node);
    }

    public boolean isCreateIfEmpty() {
        return this.createIfEmpty;
    }

    public void setCreateIfEmpty(boolean createIfEmpty) {
        this.createIfEmpty = createIfEmpty;
    }
}
