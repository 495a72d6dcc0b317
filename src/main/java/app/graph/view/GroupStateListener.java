package app.graph.view;

import app.lookup.GraphNode;
import app.table.CompositeRealizer;
import app.table.Document;
import app.table.Realizer;

/**
 * Updates the realizers of group nodes when the state of a group node
 * in the hierarchy changes.
 */
public class GroupStateListener implements HierarchyListener {
    boolean swapOnCollapse = true;
    boolean enabled;

    /**
     * Returns whether the hovered state of a composite realizer is kept when its realizer is swapped.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Specifies whether the hovered state of a composite realizer is kept when its realizer is swapped.
     */
    public void setEnabled(final boolean en) {
        this.enabled = en;
    }

    public void handleEvent(final HierarchyEvent e) {
        final GroupingManager hierarchy = (GroupingManager) e.getSource();
        // A PRE_STATE_CHANGE event records whether the node was expanded at that moment, and a later
        // GROUP_STATE_CHANGED event reads that value.
        if (e.getKind() == HierarchyEvent.PRE_STATE_CHANGE) {
            swapOnCollapse = hierarchy.isGroupExpanded(e.getNode());
        }
        if (e.getKind() == HierarchyEvent.GROUP_STATE_CHANGED) {
            final GraphNode node = e.getNode();
            final Realizer rn = ((Document) node.getGraph()).getRealizer(node);
            // Realizers are only swapped while the node is not an expanded group.
            if (!hierarchy.isGroupExpanded(node)) {
                if (rn instanceof GroupNodeRealizer) {
                    ((GroupNodeRealizer) rn).setExpanded(hierarchy.isGroup(node));
                } else if (rn instanceof CompositeRealizer) {
                    final CompositeRealizer crn = (CompositeRealizer) rn;
                    // The hover state is read before the swap and reapplied only when enabled.
                    final boolean hovered = crn.isHovered();
                    if (hierarchy.isFolder(node)) {
                        // Folders show child 0 and other nodes show child 1.
                        final Realizer child = crn.childAt(0);
                        crn.setRealizer(child);
                        if (getEnabled()) crn.setHovered(hovered);
                        if (child instanceof GroupNodeRealizer) ((GroupNodeRealizer) child).setExpanded(false);
                    } else {
                        final Realizer child = crn.childAt(1);
                        crn.setRealizer(child);
                        if (getEnabled()) crn.setHovered(hovered);
                        if (!swapOnCollapse) {
                            // When the node was not expanded at PRE_STATE_CHANGE, the shown child takes
                            // child 0's position.
                            child.setLocation(crn.childAt(0).getX(), crn.childAt(0).getY());
                        }
                        if (child instanceof GroupNodeRealizer) ((GroupNodeRealizer) child).setExpanded(true);
                    }
                }
            }
        }
    }
}
