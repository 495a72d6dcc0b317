/*
 * Action listener that copies the graph's current selection into its owner's selection model when
 * a focus event is pending. The model's mode decides whether nodes or edges are synchronized, and
 * the pending focus is cleared afterwards so each event is applied once. In single mode only the
 * focused item is added, and only if it is still selected in its graph. Otherwise the model's
 * nodes or edges are cleared, refilled from all selected items, and then updated.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.lookup.SelectionEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionHandler implements ActionListener {
   private final SelectionTracker owner;

   SelectionHandler(SelectionTracker owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent evt) {
      boolean bl = Realizer.compatMode;
      // Without a pending focus event there is nothing to apply.
      if (SelectionTracker.accessPendingFocus(this.owner) != null) {
         // Mode 1 synchronizes nodes, mode 2 synchronizes edges.
         switch (SelectionTracker.accessSelectionModel(this.owner).mode) {
            case 1:
               this.selectNodes(SelectionTracker.accessPendingFocus(this.owner));
               if (bl) {
                  this.selectEdges(SelectionTracker.accessPendingFocus(this.owner));
               }
            // Any other mode synchronizes nothing, but the pending focus is still cleared.
            default:
               break;
            case 2:
               this.selectEdges(SelectionTracker.accessPendingFocus(this.owner));
         }

         // Cleared in every case, so a later action event does not apply the same focus again.
         SelectionTracker.accessSetPendingFocus(this.owner, null);
      }
   }

   private void selectEdges(SelectionEvent currentFocus) {
      boolean bl = Realizer.compatMode;
      // Focus events that are not about an edge are ignored, so a node event in edge mode changes
      // nothing.
      if (currentFocus.isEdge()) {
         Document graph2D = currentFocus.getGraph2D();
         Edge ed;
         // Single mode adds the focused edge without clearing the model. If that edge is no longer
         // selected, the model is left as it is and not updated.
         if (SelectionTracker.accessSelectionModel(this.owner).isSingleMode()) {
            ed = (Edge) currentFocus.getItem();
            if (!graph2D.isEdgeSelected(ed)) {
               return;
            }

            SelectionTracker.accessSelectionModel(this.owner).add(ed);
            SelectionTracker.accessSelectionModel(this.owner).update();
            if (!bl) {
               return;
            }
         }

         // Full mode rebuilds the edges from scratch, and update runs once after the last edge is
         // added.
         SelectionTracker.accessSelectionModel(this.owner).clearEdges();
         EdgeCursor ec = graph2D.getSelectedEdges();

         do {
            if (!ec.hasCurrent()) {
               SelectionTracker.accessSelectionModel(this.owner).update();
               return;
            }

            ed = ec.current();
            SelectionTracker.accessSelectionModel(this.owner).add(ed);
            ec.advance();
         } while (!bl);

      }
   }

   private void selectNodes(SelectionEvent currentFocus) {
      boolean bl = Realizer.compatMode;
      // Mirrors selectEdges for nodes: node events only, with the same single and full modes.
      if (currentFocus.isNode()) {
         Document graph2D = currentFocus.getGraph2D();
         GraphNode node;
         if (SelectionTracker.accessSelectionModel(this.owner).isSingleMode()) {
            node = (GraphNode) currentFocus.getItem();
            if (!graph2D.isNodeSelected(node)) {
               return;
            }

            SelectionTracker.accessSelectionModel(this.owner).add(node);
            SelectionTracker.accessSelectionModel(this.owner).update();
            if (!bl) {
               return;
            }
         }

         SelectionTracker.accessSelectionModel(this.owner).clearNodes();
         NodeCursor nc = graph2D.getSelectedNodes();

         do {
            if (!nc.hasCurrent()) {
               SelectionTracker.accessSelectionModel(this.owner).update();
               return;
            }

            node = nc.current();
            SelectionTracker.accessSelectionModel(this.owner).add(node);
            nc.advance();
         } while (!bl);

      }
   }
}
