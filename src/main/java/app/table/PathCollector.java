/*
 * Walks level by level, breadth-first, from a set of start nodes and reports each node and edge to
 * a PathVisitor. For every node in a level, it follows outgoing edges, incoming edges or both,
 * taken from the node and from all its ancestors under the GroupingManager. Edges the router
 * accepts are redirected through startOf and endOf; other edges are followed plainly. A shared
 * seen set lets each node join a level at most once, and the visitor can stop the walk from
 * visitEdge or endLevel.
 */
package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.graph.view.GroupingManager;

final class PathCollector {
   /**
    * The modes are bit flags, and MODE_BOTH equals MODE_OUT | MODE_IN, so traverse tests each
    * direction with a mask.
    */
   private static final int MODE_OUT = 1;
   private static final int MODE_IN = 2;
   private static final int MODE_BOTH = 3;
   private final GroupingManager router;
   private final int maxDepth;
   private final boolean trackVisited;
   private final int mode;

   PathCollector(GroupingManager router, byte mode, int maxDepth, boolean trackVisited) {
      this.router = router;
      this.maxDepth = maxDepth;
      this.trackVisited = trackVisited;
      int resolvedMode;
      // Mode bytes other than 1 or 2, such as 0, fall back to both directions.
      switch(mode) {
      case MODE_OUT:
         resolvedMode = MODE_OUT;
         break;
      case MODE_IN:
         resolvedMode = MODE_IN;
         break;
      default:
         resolvedMode = MODE_BOTH;
      }

      this.mode = resolvedMode;
   }

   void traverse(Collection targets, PathVisitor visitor) {
      // tracked holds the start nodes only when trackVisited is set. While it stays empty,
      // reachesAny is always false, so no node is excluded for lying inside a start node.
      Set tracked = new HashSet();
      Set seen = new HashSet();
      ArrayList currentLevel = new ArrayList();
      Iterator nodes = targets.iterator();
      while (nodes.hasNext()) {
         GraphNode node = (GraphNode)nodes.next();
         if (seen.add(node)) {
            visitor.visitNode(node);
            currentLevel.add(node);
            if (this.trackVisited) {
               tracked.add(node);
            }
         }
      }

      int level = 0;
      // A maxDepth below 1 means no limit. With maxDepth 2, levels 1 and 2 are expanded and the
      // walk then ends, even if new nodes were found.
      while (!currentLevel.isEmpty() && (this.maxDepth < 1 || level < this.maxDepth)) {
         level++;
         visitor.beginLevel(level);
         ArrayList nextLevel = new ArrayList();
         Iterator levelNodes = currentLevel.iterator();
         while (levelNodes.hasNext()) {
            GraphNode node = (GraphNode)levelNodes.next();

            // outgoing edges of the node and of its ancestors
            if ((this.mode & MODE_OUT) == MODE_OUT) {
               // Edges of ancestors count as edges of this node, so a node inside a group also
               // follows the group's connections.
               for(GraphNode current = node; current != null; current = this.router.parentOf(current)) {
                  EdgeCursor cursor = current.outEdges();
                  while(cursor.valid()) {
                     Edge edge = cursor.edge();
                     if (this.router.accepts(edge)) {
                        GraphNode end = this.router.startOf(edge);
                        // An accepted edge is followed only if its routed start is this node
                        // itself or a node nested inside a tracked node.
                        if (end == node || this.reachesAny(tracked, end)) {
                           GraphNode viaNode = this.router.endOf(edge);
                           // beforeEdge fires for every qualifying edge, even when the far end was
                           // already seen. visitEdge fires only for new nodes, and a false result
                           // ends the whole traversal at once.
                           visitor.beforeEdge(node, edge, viaNode, level);
                           if (seen.add(viaNode) && !this.reachesAny(tracked, viaNode)) {
                              if (!visitor.visitEdge(node, edge, viaNode, level)) {
                                 return;
                              }

                              nextLevel.add(viaNode);
                           }
                        }
                     } else if (current == node) {
                        // Unaccepted edges are followed only from the node itself, never from its
                        // ancestors, using the edge's raw target.
                        GraphNode other = edge.target();
                        visitor.beforeEdge(node, edge, other, level);
                        if (seen.add(other)) {
                           if (!visitor.visitEdge(node, edge, other, level)) {
                              return;
                           }

                           nextLevel.add(other);
                        }
                     }

                     cursor.advance();
                  }
               }
            }

            // incoming edges of the node and of its ancestors
            if ((this.mode & MODE_IN) == MODE_IN) {
               for(GraphNode current = node; current != null; current = this.router.parentOf(current)) {
                  EdgeCursor cursor = current.inEdges();
                  while(cursor.valid()) {
                     Edge edge = cursor.edge();
                     if (this.router.accepts(edge)) {
                        // The incoming direction mirrors the outgoing one with startOf and endOf
                        // swapped, and unaccepted edges use the raw source.
                        GraphNode start = this.router.endOf(edge);
                        if (start == node || this.reachesAny(tracked, start)) {
                           GraphNode end = this.router.startOf(edge);
                           visitor.beforeEdge(node, edge, end, level);
                           if (seen.add(end) && !this.reachesAny(tracked, end)) {
                              if (!visitor.visitEdge(node, edge, end, level)) {
                                 return;
                              }

                              nextLevel.add(end);
                           }
                        }
                     } else if (current == node) {
                        GraphNode other = edge.source();
                        visitor.beforeEdge(node, edge, other, level);
                        if (seen.add(other)) {
                           if (!visitor.visitEdge(node, edge, other, level)) {
                              return;
                           }

                           nextLevel.add(other);
                        }
                     }

                     cursor.advance();
                  }
               }
            }
         }

         currentLevel = nextLevel;
         // endLevel runs after the next level is built; returning false stops the walk before that
         // level is expanded.
         if (!visitor.endLevel(level)) {
            return;
         }
      }
   }

   /**
    * Checks whether one of the node's ancestors is contained in the set.
    * If so, the ancestors passed on the way up are added to the set as well.
    */
   private boolean reachesAny(Set targets, GraphNode node) {
      if (targets.isEmpty()) {
         return false;
      }

      // Example: tracked holds A, and node N has parent P whose parent is A. P is pushed, A is
      // found, and P is added to tracked, so later lookups stop at P.
      ArrayList stack = new ArrayList();
      GraphNode parent = this.router.parentOf(node);
      while (parent != null) {
         if (targets.contains(parent)) {
            targets.addAll(stack);
            return true;
         }

         stack.add(parent);
         parent = this.router.parentOf(parent);
      }

      return false;
   }
}
