/*
 * Opens the selected folder nodes back into group nodes. ungroupSelection collects the folders
 * that are selected and deselects them. It then opens each one inside a batch, pausing the label
 * layout of its parent group, and finally reselects the nodes that were selected beforehand.
 * ungroupNode wraps a single opening in its own batch between the pre and post group state
 * notifications. ungroupAndRestore opens the folder, switches a composite realizer to its group
 * view, fits it around its children and shifts everything so the group stays centered where the
 * folder was.
 */
package app.table;

import app.geom.Coordinate;
import app.graph.view.GroupNodeRealizer;
import app.graph.view.GroupingManager;
import app.graph.view.LabelLayout;
import app.lookup.Change;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

public class UngroupAction extends GraphAction {
   /**
    * When set, the composite's hover flag carries over to the group view. It is false unless set,
    * since the constructors leave it unassigned.
    */
   private boolean transferHovered;

   public UngroupAction() {
      this(null);
   }

   public UngroupAction(ActionContext ctx) {
      super(Lookup.UNGROUP.toString(), ctx);
   }

   public void actionPerformed(ActionEvent evt) {
      ActionContext activeCtx = this.contextOf(evt);
      if (activeCtx != null) {
         this.ungroupSelection(activeCtx);
      }

   }

   public void ungroupSelection(ActionContext ctx) {
      boolean bl = Realizer.compatMode;
      Document graph2D = ctx.getGraph2D();
      GroupingManager gm = groupingManagerOf(graph2D);
      // Does nothing when there is no grouping manager.
      if (gm != null) {
         Change ungroupables = new Change();
         NodeCursor nc = graph2D.nodes();

         while (true) {
            if (nc.hasCurrent()) {
               GraphNode node = nc.current();
               if (bl) {
                  return;
               }

               if (this.isUngroupable(graph2D, node)) {
                  ungroupables.add(node);
               }

               nc.advance();
               if (!bl) {
                  continue;
               }
            }

            // The selection is saved before the folders are deselected, so it can be restored at
            // the end.
            Change oldSelection = new Change(graph2D.getSelectedNodes());
            graph2D.beginBatch();

            ungroup: {
               process: {
                  try {
                     // Every folder is deselected before any of them is opened.
                     graph2D.setNodesSelected(ungroupables.nodeCursor(), false);
                     NodeCursor ugn = ungroupables.nodeCursor();

                     do {
                        if (!ugn.hasCurrent()) {
                           break process;
                        }

                        GraphNode grp = ugn.current();
                        GraphNode groupNode = gm.getParentNode(grp);
                        if (bl) {
                           break ungroup;
                        }

                        // If the folder sits inside a parent group whose label layout shows a
                        // label, that layout is marked invalid during the opening. It is marked
                        // valid again in finally, even if ungroupNode throws.
                        if (groupNode != null) {
                           LabelLayout ll = graph2D.getRealizer(groupNode).getLabelLayout();
                           boolean isLabelAutoSized = ll != null && ll.isLabelVisible();
                           if (isLabelAutoSized) {
                              ll.setLayoutValid(false);
                           }

                           try {
                              this.ungroupNode(grp, graph2D);
                           } finally {
                              if (isLabelAutoSized) {
                                 ll.setLayoutValid(true);
                              }

                           }
                        } else {
                           this.ungroupNode(grp, graph2D);
                        }

                        ugn.advance();
                     } while (!bl);
                  } catch (Throwable e) {
                     graph2D.endBatch();
                     throw e;
                  }
               }

               graph2D.endBatch();
            }

            // The saved nodes are reselected, which includes the opened groups because only
            // selected folders were ungrouped.
            if (this.shouldSelectResult()) {
               NodeCursor sel = oldSelection.nodeCursor();

               do {
                  if (!sel.hasCurrent()) {
                     return;
                  }

                  GraphNode node = sel.current();
                  graph2D.setNodeSelected(node, true);
                  sel.advance();
               } while (!bl);
            }

            return;
         }
      }

   }

   protected boolean isUngroupable(Document graph, GraphNode node) {
      GroupingManager gm = groupingManagerOf(graph);
      // A node qualifies only if it is selected and the manager reports it as a folder; this call
      // needs a grouping manager to exist.
      return graph.isNodeSelected(node) && gm.isFolder(node);
   }

   /**
    * Each call uses its own batch, nested inside the outer batch when called from
    * ungroupSelection, and refreshes the edit modes afterwards.
    */
   public void ungroupNode(GraphNode groupNode, Document graph) {
      graph.beginBatch();

      try {
         preGroupStateChange(groupNode, graph);
         this.ungroupAndRestore(graph, groupNode);
         postGroupStateChange(groupNode, graph);
      } finally {
         graph.endBatch();
      }

      graph.updateEditModes();
   }

   /**
    * Captures the center, the child list and their bounds while the node is still a folder. After
    * opening, a group with children is fitted around them with the margin of 5 a folder gets, and
    * everything is shifted so the group's center lands on the former center. For example, center
    * (100,100) and opened bounds centered at (40,60) give a shift of (60,40).
    */
   private void ungroupAndRestore(Document graph2D, GraphNode groupNode) {
      GroupingManager gm = groupingManagerOf(graph2D);
      Coordinate groupCenter = new Coordinate(graph2D.getCenterX(groupNode), graph2D.getCenterY(groupNode));
      Change childNodes = new Change(gm.getInnerGraph(groupNode).nodes());
      Rectangle box = gm.getInnerGraph(groupNode).getBoundingBox();
      gm.openFolder(groupNode);
      Realizer realizer = graph2D.getRealizer(groupNode);
      this.prepareForUngroup(realizer);
      // Insets are cleared, so the bounds set next are exactly the box plus the margin.
      realizer.setBorderInsets(new Rectangle2D.Double());
      if (childNodes.size() > 0) {
         realizer.setBounds(box.x - 5, box.y - 5, box.width + 10, box.height + 10);
      }
      Rectangle2D.Double bounds = realizer.getBounds();
      if (childNodes.size() > 0) {
         // The group joins the moved set, so it and its children shift by the same offset and keep
         // their relative placement.
         childNodes.add(groupNode);
         graph2D.moveNodes(childNodes.nodeCursor(), groupCenter.x - bounds.getCenterX(), groupCenter.y - bounds.getCenterY());
         if (!Realizer.compatMode) {
            return;
         }
      }

      // A group without children only moves itself, by the difference between the former center
      // and its own current center.
      graph2D.moveNodes(new Change(groupNode).nodeCursor(), groupCenter.x - bounds.getCenterX(), groupCenter.y - bounds.getCenterY());
   }

   /**
    * Makes child 1 of a composite realizer active and opens it if it is closed. Hover state
    * carries over only when transferHovered is set.
    */
   protected void prepareForUngroup(Realizer realizer) {
      if (realizer instanceof CompositeRealizer) {
         CompositeRealizer cr = (CompositeRealizer) realizer;
         boolean isHovered = cr.isHovered();
         realizer = cr.childAt(1);
         cr.setRealizer(realizer);
         if (this.isTransferHovered()) {
            cr.setHovered(isHovered);
         }

         // A composite whose group child is already open, or is not a GroupNodeRealizer, needs no
         // further change.
         if (!(realizer instanceof GroupNodeRealizer) || !((GroupNodeRealizer) realizer).isClosed()) {
            return;
         }

         ((GroupNodeRealizer) realizer).setClosed(false);
         if (!Realizer.compatMode) {
            return;
         }
      }

      if (realizer instanceof GroupNodeRealizer && ((GroupNodeRealizer) realizer).isClosed()) {
         ((GroupNodeRealizer) realizer).setClosed(false);
      }

   }

   public boolean isTransferHovered() {
      return this.transferHovered;
   }

   public void setTransferHovered(boolean transferHovered) {
      this.transferHovered = transferHovered;
   }
}
