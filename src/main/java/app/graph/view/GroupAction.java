package app.graph.view;

import app.lookup.GraphNode;
import app.table.DefaultActions;
import app.table.Document;
import app.table.GraphView;
import app.table.Mouse2DEvent;
import app.table.NodeAction;
import app.table.Realizer;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Base class for mouse actions that expand or collapse a group node
 * when its state icon is hit.
 */
public abstract class GroupAction extends NodeAction {
    private final Realizer node;
    private final GraphView view;

    /**
     * Creates a new instance for the given node and view.
     */
    protected GroupAction(final Realizer node, final GraphView view) {
        this.node = node;
        this.view = view;
    }

    public boolean canPerform(final Mouse2DEvent m2d) {
        return isHit(node, m2d.getX(), m2d.getY());
    }

    public void performAction(final Mouse2DEvent m2d) {
        // A miss only refreshes the view; only a click on the icon changes the state.
        if (!isHit(node, m2d.getX(), m2d.getY())) {
            refreshView();
            return;
        }

        final int id = m2d.getId();
        if (id == MouseEvent.MOUSE_CLICKED) {
            final GraphNode n = node.getNode();
            // Nodes that have been removed from their graph are ignored.
            if (n == null || n.getGraph() == null) return;

            //take care of group and expand/contract
            final GroupingManager h = GroupingManager.of(view.getGraph());
            boolean update = false;
            // Acts only when the view's hierarchy contains the node's graph. A folder is passed to
            // expandGroup and an open group to collapseGroup. The view is refreshed only when one of
            // them ran.
            if (h != null && h.containsGraph(n.getGraph())) {
                if (h.isFolder(n)) {
                    expandGroup(n, h);
                    update = true;
                } else if (h.isGroup(n)) {
                    collapseGroup(n, h);
                    update = true;
                }
            }
            if (update) {
                refreshView();
            }
        }
    }

    /**
     * Queries whether the given (absolute) coordinates are located
     * on the group state icon.
     *
     * @param node the node to inspect
     * @param x    the absolute x-coordinate (in world coordinates) to check
     * @param y    the absolute y-coordinate (in world coordinates) to check
     * @return wheather or not the given point is contained in the group's
     * state icon.
     */
    protected abstract boolean isHit(final Realizer node, final double x, final double y);

    /**
     * Calls the DefaultAction expandGroup on the given node.
     */
    protected void expandGroup(final GraphNode n, final GroupingManager hierarchy) {
        invokeAction(n, DefaultActions.EXPAND_GROUP, view);
    }

    /**
     * Calls the DefaultAction collapseGroup on the given node.
     */
    protected void collapseGroup(final GraphNode n, final GroupingManager hierarchy) {
        invokeAction(n, DefaultActions.COLLAPSE_GROUP, view);
    }

    private static void invokeAction(final GraphNode n, final Object actionKey, final GraphView view) {
        Action act = findAction(actionKey, view);
        if (act != null) {
            // Makes n the only selected node before the action fires, so the action sees just n
            // selected. Nothing happens when no action is found.
            if (n != null) {
                Document graph = view.getGraph();
                graph.unselectAll();
                graph.setNodeSelected(n, true);
            }
            act.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    private static Action findAction(final Object actionKey, final GraphView view) {
        // An action registered in the component's action map takes precedence over a newly created
        // DefaultActions map.
        ActionMap am = view.getComponent().getActionMap();
        if (am != null) {
            Action act = am.get(actionKey);
            if (act != null) return act;
        }
        return (new DefaultActions(view)).getActions().get(actionKey);
    }
}
