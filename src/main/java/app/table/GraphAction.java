package app.table;

import app.graph.view.GroupingManager;
import app.lookup.GraphNode;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * An action on the document of a context: its own, or the view the event comes from.
 */
public abstract class GraphAction extends AbstractAction {

    /**
     * The names of the grouping actions.
     */
    enum Lookup {
      FOLDER, UNGROUP, RECONNECT
    }

    private final ActionContext context;

    protected GraphAction( final String name, final ActionContext context ) {
      super(name);
      this.context = context;
    }

    /**
     * The action's own context, else the source of the event when it is one, else null.
     */
    protected ActionContext contextOf( final ActionEvent evt ) {
      if ( context != null ) {
        return context;
      }
      return evt != null && evt.getSource() instanceof ActionContext ? (ActionContext) evt.getSource() : null;
    }

    /**
     * Whether the nodes an action made or changed are selected afterwards.
     */
    protected boolean shouldSelectResult() {
      return true;
    }

    protected GroupingManager groupingManagerOf( final Document graph ) {
      return GroupingManager.forGraph(graph);
    }

    /**
     * Called before the state of the group node changes; nothing by default.
     */
    protected void preGroupStateChange( final GraphNode node, final Document graph ) {
    }

    /**
     * Called after the state of the group node changed; nothing by default.
     */
    protected void postGroupStateChange( final GraphNode node, final Document graph ) {
    }
}
