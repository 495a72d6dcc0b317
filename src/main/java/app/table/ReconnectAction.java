/*
 * Reparents the reconnectable nodes, by default the selected ones, through the graph's grouping
 * manager, then reselects the nodes that were selected before. Nothing happens when there is no
 * grouping manager. Reparenting is skipped when no node qualifies or the manager reports the graph
 * as locked. It runs inside a batch, with createEditFor before it and onEditCommitted after it as
 * subclass hooks.
 */
package app.table;

import app.graph.view.GroupingManager;
import app.lookup.Change;
import app.lookup.GraphNode;
import app.lookup.Insert;
import app.lookup.NodeCursor;
import java.awt.event.ActionEvent;

public class ReconnectAction extends GraphAction {
   public ReconnectAction() {
      this(null);
   }

   public ReconnectAction(ActionContext ctx) {
      super(Lookup.RECONNECT.toString(), ctx);
   }

   public void actionPerformed(ActionEvent evt) {
      ActionContext activeCtx = this.contextOf(evt);
      if (activeCtx != null) {
         this.reconnectSelectedNodes(activeCtx);
         activeCtx.getGraph2D().updateEditModes();
      }

   }

   public void reconnectSelectedNodes(ActionContext ctx) {
      boolean bl = Realizer.compatMode;
      Document graph2D = ctx.getGraph2D();
      GroupingManager gm = groupingManagerOf(graph2D);
      if (gm != null) {
         Change reconnectables = new Change();
         NodeCursor nc = graph2D.nodes();

         while (nc.hasCurrent()) {
            GraphNode node = nc.current();
            if (bl) {
               return;
            }

            if (this.isReconnectable(graph2D, node)) {
               reconnectables.add(node);
            }

            nc.advance();
            if (bl) {
               break;
            }
         }

         // The selection is copied before reparenting and reapplied afterwards, whether or not
         // reparenting ran.
         Change oldSelection = new Change(graph2D.getSelectedNodes());
         if (!reconnectables.isEmpty() && !gm.isLocked(graph2D)) {
            graph2D.beginBatch();

            try {
               Insert edit = this.createEditFor(reconnectables, graph2D);
               gm.reparentNodes(graph2D, reconnectables);
               this.onEditCommitted(edit, graph2D);
            } finally {
               // endBatch in finally closes the batch even when reparenting throws.
               graph2D.endBatch();
            }
         }

         NodeCursor nc2 = oldSelection.nodeCursor();

         do {
            if (!nc2.hasCurrent()) {
               return;
            }

            GraphNode node = nc2.current();
            // shouldSelectResult is checked for each node; when it is false, the loop still walks
            // the copy but selects nothing.
            if (this.shouldSelectResult()) {
               graph2D.setNodeSelected(node, true);
            }

            nc2.advance();
         } while (!bl);

         return;
      }

   }

   protected boolean isReconnectable(Document graph, GraphNode node) {
      return graph.isNodeSelected(node);
   }

   /**
    * By default the edit is an empty Insert; the same object is later passed to onEditCommitted.
    */
   protected Insert createEditFor(Change reconnectables, Document graph) {
      return new Insert();
   }

   protected void onEditCommitted(Insert ed, Document graph) {
   }
}
