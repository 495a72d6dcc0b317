/*
 * Routes edges that share a source or target group id as bundles, on top of a polyline router's
 * cost model. When the graph carries group data, setContext builds one EdgeGroup per shared id and
 * end node. It reverses target-grouped edges so that each group's end becomes their source, and it
 * swaps the port, candidate, group and edge layout descriptor providers for hooks and group
 * descriptors; reset undoes all of this. During routing, setState gathers each group's shared path
 * entries, and onInit and onLeave track the current group and clone entries whose placed segment
 * differs. baseCost and onCandidates pull edges toward those entries, and onExit puts originals
 * back and hands bundles with matching first entries to IntervalGroup. The two caches map clones
 * to originals and layouts to the clones found in them, and they survive only while consecutive
 * edges belong to the same group.
 */
package app.router.polyline;

import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.layout.LayoutUtil;
import app.layout.TypeKeys;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.EdgeLookup;
import app.lookup.EdgeMap;
import app.lookup.Insert;
import app.lookup.GraphNode;
import app.lookup.WorkList;
import app.table.ConstantFactory;
import app.util.MapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each override checks active or currentGroup first; currentGroup is only ever set while active,
 * so with no group data the hooks add no cost and no candidates.
 */
class PolylineEdgeRouter extends BaseCostModel {
   
   private static final long key = ConstantFactory.combine(2926329742175259131L, 7897651021647616700L, null).advance(152360385592949L);
   /**
    * Set by setContext when the graph has a source or a target group provider; it gates all group
    * work until the next setContext.
    */
   private boolean active;
   /**
    * The saved fields hold the providers registered before install; null means none was
    * registered, so restore removes the key rather than re-adding it.
    */
   private EdgeLookup savedTargetPorts;
   private EdgeLookup savedTargetGroups;
   private EdgeLookup savedSourceGroups;
   private EdgeLookup savedSourcePorts;
   private EdgeLookup savedTargetCandidates;
   private EdgeLookup savedSourceCandidates;
   /**
    * True for each edge that install reversed; it picks the target distance in setState and drives
    * the reversal back in restore, and it is null outside install and restore.
    */
   private EdgeMap reversedFlags;
   /**
    * Group of the edge routed before the current one; onInit compares it with currentGroup to
    * decide whether the caches can be kept.
    */
   private EdgeGroup previousGroup;
   /**
    * Group of the edge being routed now, or null if that edge is in no group.
    */
   private EdgeGroup currentGroup;
   /**
    * Maps each clone made by addEntriesToGroup to the entry it was copied from.
    */
   private final HashMap clonedToOriginal;
   /**
    * Maps a layout to the list of clones that collectCurrentEntries found inside it;
    * restoreOriginals and findPlacedInfo read it.
    */
   private final HashMap clonesByLayout;
   /**
    * The edge layout descriptor provider in place before install; setState reads user configs from
    * it, and restore puts it back.
    */
   private EdgeLookup savedDescriptors;

   public PolylineEdgeRouter() {
      this.clonedToOriginal = new HashMap();
      this.clonesByLayout = new HashMap();
   }

   @Override
   protected void setContext(RoutingContext context) {
      super.setContext(context);
      LayoutGraph graph = context.getGraph();
      // Either group provider is enough; the install below reads both and handles a null one.
      this.active = graph.getDataProvider(LayoutKeys.SOURCE_GROUP_KEY) != null || graph.getDataProvider(LayoutKeys.TARGET_GROUP_KEY) != null;
      if (this.active) {
         this.installLayoutDescriptors();
      }
   }

   @Override
   protected void reset() {
      if (this.active) {
         // Provider swaps and edge reversals are undone, and both caches and group pointers are
         // dropped so the next run starts with no stale clones.
         this.restoreLayoutDescriptors();
         this.clearCaches();
         this.previousGroup = null;
         this.currentGroup = null;
      }

      // The base reset runs whether or not group work was active.
      super.reset();
   }

   // Builds the edge groups, reverses target-grouped edges and replaces the graph's data providers by hooks.
   private void installLayoutDescriptors() {
      long seed = key ^ 0x9d69f4268e1L;
      boolean stopped = Config.stopped;
      LayoutGraph graph = this.getContext().getGraph();
      // Kept in local variables because the keys are overwritten with hooks further down; they are
      // saved into the fields for restore.
      EdgeLookup sourceGroups = graph.getDataProvider(LayoutKeys.SOURCE_GROUP_KEY);
      EdgeLookup targetGroups = graph.getDataProvider(LayoutKeys.TARGET_GROUP_KEY);
      EdgeMap groupMap = MapFactory.createEdgeMap();
      // Maps each EdgeGroup to one canonical instance, so all edges whose groups are equal (built
      // from the same end node and id) add themselves to the same object.
      HashMap uniqueGroups = new HashMap();
      // Registered before the scan, so the group lookup exists even when no edge ends up in a
      // group.
      graph.addDataProvider(Config.EDGE_GROUP_KEY, groupMap);
      Insert reversedEdges = new Insert();
      EdgeCursor edges = graph.edges();

      while (true) {
         if (edges.ok()) {
            Edge edge = edges.edge();
            EdgeGroup group = null;
            if (stopped) {
               break;
            }

            // Source groups win. For example, out-edges e1 and e2 of node A both with source id g
            // form one group at A; an edge e3 with id h that no other out-edge shares gets none
            // and falls through to the target check.
            if (sourceGroups != null && sourceGroups.get(edge) != null) {
               Object groupId = sourceGroups.get(edge);
               if (isSharedGroupId(edge, groupId, sourceGroups, true)) {
                  group = new EdgeGroup(edge.source(), groupId, false);
               }
            }

            // Only tried when the edge got no source group, so an edge belongs to at most one
            // group.
            if (group == null && targetGroups != null && targetGroups.get(edge) != null) {
               Object groupId = targetGroups.get(edge);
               if (isSharedGroupId(edge, groupId, targetGroups, false)) {
                  group = new EdgeGroup(edge.target(), groupId, true);
                  // Reversal is deferred until the scan ends, because isSharedGroupId reads
                  // source() and target() of other edges and must see them in their original
                  // direction.
                  reversedEdges.add(edge);
               }
            }

            if (group != null) {
               // An equal group already exists, so this edge joins that instance and the fresh one
               // is discarded.
               if (uniqueGroups.containsKey(group)) {
                  group = (EdgeGroup) uniqueGroups.get(group);
                  if (stopped) {
                     uniqueGroups.put(group, group);
                  }
               } else {
                  uniqueGroups.put(group, group);
               }

               EdgeGroup.getEdges(group).add(edge);
               // Lets later steps find the group of any edge through EDGE_GROUP_KEY.
               groupMap.set(edge, group);
            }

            edges.next();
            if (!stopped) {
               continue;
            }
         }

         // Created once the scan has finished; the reversal loop below fills it.
         this.reversedFlags = MapFactory.createEdgeMap();
         break;
      }

      EdgeCursor reversed = reversedEdges.edges();

      while (true) {
         if (reversed.ok()) {
            Edge edge = reversed.edge();
            // Reversing both the edge and its layout path keeps existing bends in order along the
            // new direction.
            graph.reverseEdge(edge);
            LayoutUtil.reversePath(graph.getEdgeLayout(edge));
            this.reversedFlags.setBool(edge, true);
            reversed.next();
            if (stopped) {
               break;
            }

            continue;
         }

         // All six providers are saved before being replaced, so restore can return the graph to
         // its earlier state.
         this.savedSourcePorts = graph.getDataProvider(LayoutKeys.SOURCE_PORT_KEY);
         this.savedTargetPorts = graph.getDataProvider(LayoutKeys.TARGET_PORT_KEY);
         this.savedSourceCandidates = graph.getDataProvider(TypeKeys.SOURCE_CANDIDATE_KEY);
         this.savedTargetCandidates = graph.getDataProvider(TypeKeys.TARGET_CANDIDATE_KEY);
         this.savedSourceGroups = sourceGroups;
         this.savedTargetGroups = targetGroups;
         // Hook kind 0 stands for ports, 1 for candidates and 2 for groups, and the boolean picks
         // the source or target side; each hook gets this router so it can reach the saved
         // providers and reversal flags.
         graph.addDataProvider(LayoutKeys.SOURCE_PORT_KEY, new EndHook(this, 0, true));
         graph.addDataProvider(LayoutKeys.TARGET_PORT_KEY, new EndHook(this, 0, false));
         graph.addDataProvider(TypeKeys.SOURCE_CANDIDATE_KEY, new EndHook(this, 1, true));
         graph.addDataProvider(TypeKeys.TARGET_CANDIDATE_KEY, new EndHook(this, 1, false));
         graph.addDataProvider(LayoutKeys.SOURCE_GROUP_KEY, new EndHook(this, 2, true));
         graph.addDataProvider(LayoutKeys.TARGET_GROUP_KEY, new EndHook(this, 2, false));
         break;
      }

      EdgeMap descriptors = MapFactory.createEdgeMap();
      EdgeCursor allEdges = graph.edges();

      while (allEdges.ok()) {
         Edge edge = allEdges.edge();
         RoutingConfig config = this.getContext().getRoutingSettings().configFor(edge);
         if (stopped) {
            return;
         }

         // Grouped edges get a GroupDescriptor wrapping their config and reversal flag; ungrouped
         // edges keep their config as it is.
         if (groupMap.get(edge) != null) {
            descriptors.set(edge, new GroupDescriptor(this, config, edge, this.reversedFlags.getBool(edge)));
            if (stopped) {
               descriptors.set(edge, config);
            }
         } else {
            descriptors.set(edge, config);
         }

         allEdges.next();
         if (stopped) {
            break;
         }
      }

      // The old descriptor provider is saved before the new map takes its key.
      this.savedDescriptors = graph.getDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      graph.addDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", descriptors);
   }

   // True if another edge at the same source (or target) node has the same group id.
   private static boolean isSharedGroupId(Edge edge, Object groupId, EdgeLookup groupIds, boolean atSource) {
      boolean stopped = Config.stopped;
      // Source groups look at the out-edges of the source and target groups at the in-edges of the
      // target, so only edges meeting at the same end count.
      EdgeCursor edges = atSource ? edge.source().outEdges() : edge.target().inEdges();

      while (edges.ok()) {
         Edge other = edges.edge();
         // Ids are compared with equals, as EdgeGroup compares them, so two distinct but equal id
         // objects make a group. Source groups scan the out-edges of the source, target groups the
         // in-edges of the target.
         if (other != edge && groupId.equals(groupIds.get(other))) {
            // One other edge with an equal id is enough; an edge alone with its id returns false
            // and stays ungrouped.
            return true;
         }

         edges.next();
         if (stopped) {
            break;
         }
      }

      return false;
   }

   private void restoreLayoutDescriptors() {
      long seed = key ^ 0x65c181b9c420L;
      boolean stopped = Config.stopped;
      LayoutGraph graph = this.getContext().getGraph();
      // Each of the seven keys gets the same treatment: the saved provider is re-registered, or
      // the key is removed if nothing was saved, and the field is cleared.
      if (this.savedSourcePorts != null) {
         graph.addDataProvider(LayoutKeys.SOURCE_PORT_KEY, this.savedSourcePorts);
         this.savedSourcePorts = null;
         if (stopped) {
            graph.removeDataProvider(LayoutKeys.SOURCE_PORT_KEY);
         }
      } else {
         graph.removeDataProvider(LayoutKeys.SOURCE_PORT_KEY);
      }

      if (this.savedTargetPorts != null) {
         graph.addDataProvider(LayoutKeys.TARGET_PORT_KEY, this.savedTargetPorts);
         this.savedTargetPorts = null;
         if (stopped) {
            graph.removeDataProvider(LayoutKeys.TARGET_PORT_KEY);
         }
      } else {
         graph.removeDataProvider(LayoutKeys.TARGET_PORT_KEY);
      }

      if (this.savedSourceCandidates != null) {
         graph.addDataProvider(TypeKeys.SOURCE_CANDIDATE_KEY, this.savedSourceCandidates);
         this.savedSourceCandidates = null;
         if (stopped) {
            graph.removeDataProvider(TypeKeys.SOURCE_CANDIDATE_KEY);
         }
      } else {
         graph.removeDataProvider(TypeKeys.SOURCE_CANDIDATE_KEY);
      }

      if (this.savedTargetCandidates != null) {
         graph.addDataProvider(TypeKeys.TARGET_CANDIDATE_KEY, this.savedTargetCandidates);
         this.savedTargetCandidates = null;
         if (stopped) {
            graph.removeDataProvider(TypeKeys.TARGET_CANDIDATE_KEY);
         }
      } else {
         graph.removeDataProvider(TypeKeys.TARGET_CANDIDATE_KEY);
      }

      if (this.savedSourceGroups != null) {
         graph.addDataProvider(LayoutKeys.SOURCE_GROUP_KEY, this.savedSourceGroups);
         this.savedSourceGroups = null;
         if (stopped) {
            graph.removeDataProvider(LayoutKeys.SOURCE_GROUP_KEY);
         }
      } else {
         graph.removeDataProvider(LayoutKeys.SOURCE_GROUP_KEY);
      }

      if (this.savedTargetGroups != null) {
         graph.addDataProvider(LayoutKeys.TARGET_GROUP_KEY, this.savedTargetGroups);
         this.savedTargetGroups = null;
         if (stopped) {
            graph.removeDataProvider(LayoutKeys.TARGET_GROUP_KEY);
         }
      } else {
         graph.removeDataProvider(LayoutKeys.TARGET_GROUP_KEY);
      }

      if (this.savedDescriptors != null) {
         graph.addDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", this.savedDescriptors);
         this.savedDescriptors = null;
         if (stopped) {
            graph.removeDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
         }
      } else {
         graph.removeDataProvider("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
      }

      // reversedFlags is still needed here, so it is only dropped after this loop.
      EdgeCursor edges = graph.edges();

      // Reverses the edges that were reversed on install back again.
      while (true) {
         if (edges.ok()) {
            Edge edge = edges.edge();
            if (stopped) {
               break;
            }

            // Only flagged edges are reversed again, and their paths with them, which returns them
            // to their original direction.
            if (this.reversedFlags.getBool(edge)) {
               graph.reverseEdge(edge);
               LayoutUtil.reversePath(graph.getEdgeLayout(edge));
            }

            edges.next();
            if (!stopped) {
               continue;
            }
         }

         // The group provider goes once every edge has been reversed back.
         graph.removeDataProvider(Config.EDGE_GROUP_KEY);
         break;
      }

      // Cleared last, because the loop above still reads it.
      this.reversedFlags = null;
   }

   @Override
   protected void setState(LayoutElement layoutContext) {
      boolean stopped = Config.stopped;
      super.setState(layoutContext);
      if (!this.active) {
         return;
      }

      RoutingContext context = this.getContext();
      LayoutGraph graph = context.getGraph();
      // Present only between install and restore.
      EdgeLookup groupLookup = graph.getDataProvider(Config.EDGE_GROUP_KEY);
      if (groupLookup != null) {
         // Distinct groups touched by this element's edges, kept in first-seen order.
         HashSet seen = new HashSet();
         List groups = new ArrayList(2);
         EdgeCursor edges = layoutContext.edges();

         while (edges.ok()) {
            EdgeGroup group = (EdgeGroup) groupLookup.get(edges.edge());
            if (stopped) {
               return;
            }

            if (group != null && seen.add(group)) {
               groups.add(group);
            }

            edges.next();
            if (stopped) {
               break;
            }
         }

         // Used for any edge that has no user descriptor.
         RoutingConfig defaultConfig = context.getRoutingSettings().defaultConfig();

         groupLoop:
         for (Object element : groups) {
            retry:
            while (true) {
               EdgeGroup group = (EdgeGroup) element;
               // A group is set up once, by the first setState that meets any of its edges; later
               // calls skip it.
               if (EdgeGroup.isInitialized(group)) {
                  break;
               }

               // The group's spacing is the largest end distance among its edges; for example, a
               // source distance of 10 and a reversed edge's target distance of 15 give 15.
               double spacing = 0.0;
               int index = 0;
               while (index < EdgeGroup.getEdges(group).size()) {
                  Edge edge = (Edge) EdgeGroup.getEdges(group).get(index);
                  boolean reversed = this.reversedFlags.getBool(edge);
                  element = this.savedDescriptors;
                  if (stopped) {
                     continue retry;
                  }

                  RoutingConfig config;
                  if (element != null) {
                     // savedDescriptors holds the user descriptors from before install, not the
                     // GroupDescriptors; an edge missing from it falls back to the default.
                     config = (RoutingConfig) this.savedDescriptors.get(edge);
                     if (config == null) {
                        config = defaultConfig;
                        if (stopped) {
                           config = defaultConfig;
                        }
                     }
                  } else {
                     config = defaultConfig;
                  }

                  // A reversed edge was grouped at its original target, which is now its source,
                  // so its target distance applies at the group end.
                  spacing = Math.max(spacing, reversed ? config.getTargetDistance() : config.getSourceDistance());
                  ++index;
                  if (stopped) {
                     break;
                  }
               }

               EdgeGroup.setSpacing(group, spacing);
               int edgeIndex = 0;

               while (true) {
                  int position = edgeIndex;

                  scan:
                  while (true) {
                     if (position < EdgeGroup.getEdges(group).size()) {
                        Edge edge = (Edge) EdgeGroup.getEdges(group).get(edgeIndex);
                        // Ignored edges still advance the index but add no entries.
                        boolean ignored = context.getRoutingSettings().isIgnored(edge, graph);
                        if (!stopped) {
                           if (!ignored) {
                              PortRoute route = layoutContext.getRoutes().routeOfEdge(edge);
                              // Only edges that already have a route with a path contribute
                              // entries.
                              if (route != null && route.path != null) {
                                 ArrayList entries = route.path.toList();
                                 int entryIndex = 0;

                                 do {
                                    if (entryIndex >= entries.size()) {
                                       break;
                                    }

                                    PenaltyContext entry = (PenaltyContext) entries.get(entryIndex);
                                    // An entry is left out when its node's target-group or
                                    // source-group list holds the edge's target node; all other
                                    // entries are added to the group.
                                    position = this.isContained(entry.getNode(), edge.target()) ? 1 : 0;
                                    if (stopped) {
                                       continue scan;
                                    }

                                    if (position == 0) {
                                       group.add(entry);
                                    }

                                    ++entryIndex;
                                 } while (!stopped);
                              }
                           }

                           // Moves on to the next edge of the group; the outer loop restarts the
                           // scan at this index.
                           ++edgeIndex;
                           if (!stopped) {
                              break;
                           }

                           EdgeGroup.setInitialized(group, true);
                        }
                     } else {
                        // Every edge of the group has been scanned, so the group is marked and
                        // skipped from now on.
                        EdgeGroup.setInitialized(group, true);
                     }

                     if (stopped) {
                        return;
                     }

                     continue groupLoop;
                  }
               }
            }
         }
      }
   }

   @Override
   protected void onInit(LayoutElement layoutContext) {
      super.onInit(layoutContext);
      if (this.active) {
         // The group of the edge about to be routed, or null.
         this.currentGroup = (EdgeGroup) this.getContext().getGraph().getDataProvider(Config.EDGE_GROUP_KEY).get(layoutContext.getCurrentEdge());
         // Caches are kept only when this edge and the previous one share a group. For example, e1
         // and e2 in G, then an ungrouped e3: e1 clears, e2 keeps, e3 clears.
         if (this.currentGroup == null || this.previousGroup == null || !this.previousGroup.equals(this.currentGroup)) {
            this.clearCaches();
         }

         this.previousGroup = this.currentGroup;
      }
   }

   private void clearCaches() {
      this.clonedToOriginal.clear();
      this.clonesByLayout.clear();
   }

   @Override
   protected void onLeave(LayoutElement layoutContext) {
      if (this.active) {
         if (this.currentGroup != null) {
            // Only grouped edges hand their entries on to the group.
            this.addEntriesToGroup(layoutContext);
         }
      }
   }

   @Override
   protected void onExit(LayoutElement layoutContext) {
      if (this.active) {
         // Order matters: originals go back into the layouts first, while clonedToOriginal still
         // holds the clones; then originals take the clones' segments, and the bundles are split
         // last.
         List groups = this.collectGroups(layoutContext);
         this.restoreOriginals(groups);
         this.copyCloneSegments(groups);
         this.createBendPaths(layoutContext, groups);
      }
   }

   private List collectGroups(LayoutElement layoutContext) {
      boolean stopped = Config.stopped;
      Set seen = new HashSet();
      ArrayList groups = new ArrayList(2);
      EdgeLookup groupLookup = this.getContext().getGraph().getDataProvider(Config.EDGE_GROUP_KEY);
      EdgeCursor edges = layoutContext.edges();

      while (edges.ok()) {
         Edge edge = edges.edge();
         // The set keeps one copy of each group, so groups come back in first-seen order.
         if (groupLookup != null && groupLookup.get(edge) != null && seen.add(groupLookup.get(edge))) {
            groups.add(groupLookup.get(edge));
         }

         edges.next();
         if (stopped) {
            break;
         }
      }

      return groups;
   }

   // Puts the original entries back in place of their clones.
   private void restoreOriginals(List groups) {
      boolean stopped = Config.stopped;

      groupLoop:
      for (Object element : groups) {
         retry:
         while (true) {
            EdgeGroup group = (EdgeGroup) element;
            int index = 0;

            scan:
            while (true) {
               int position = index;
               int size = EdgeGroup.getEdges(group).size();

               edges:
               while (position < size) {
                  Edge edge = (Edge) EdgeGroup.getEdges(group).get(index);
                  PortLayout layout = this.getState().getLayouts().layoutOf(edge);
                  element = layout;
                  if (stopped) {
                     continue retry;
                  }

                  // Only layouts that collectCurrentEntries recorded clones for are touched.
                  if (element != null && this.clonesByLayout.containsKey(layout)) {
                     for (PenaltyContext clone : (List<PenaltyContext>) this.clonesByLayout.get(layout)) {
                        PenaltyContext original = (PenaltyContext) this.clonedToOriginal.get(clone);
                        int cloneIndex = layout.indexOf(clone);
                        // The clone's slot gets its original back.
                        layout.set(cloneIndex, original);
                        position = layout.size();
                        size = cloneIndex + 1;
                        if (stopped) {
                           continue edges;
                        }

                        // When an entry follows the replaced slot, it is relinked to the original.
                        // For example, in [a, c', d] with c' a clone of c, slot 1 becomes c and d
                        // links to c; a clone in the last slot needs no relink.
                        if (position > size) {
                           layout.get(cloneIndex + 1).linkTo(original);
                           if (stopped) {
                              break;
                           }
                        }
                     }
                  }

                  ++index;
                  if (stopped) {
                     return;
                  }

                  continue scan;
               }

               continue groupLoop;
            }
         }
      }
   }

   private void copyCloneSegments(List groups) {
      boolean stopped = Config.stopped;
      Iterator iterator = groups.iterator();

      groupLoop:
      while (true) {
         boolean hasNext = iterator.hasNext();

         current:
         while (hasNext) {
            // A group with no candidates is skipped.
            List candidates = EdgeGroup.getCandidates((EdgeGroup) iterator.next());
            hasNext = candidates.isEmpty();

            while (!hasNext) {
               Iterator candidateIterator = candidates.iterator();

               while (true) {
                  if (!candidateIterator.hasNext()) {
                     continue groupLoop;
                  }

                  PenaltyContext candidate = (PenaltyContext) candidateIterator.next();
                  hasNext = this.clonedToOriginal.containsKey(candidate);
                  if (stopped) {
                     break;
                  }

                  if (stopped) {
                     continue current;
                  }

                  // The original takes over the segment its clone was placed on, so it keeps the
                  // placed position after the swap back.
                  if (hasNext) {
                     ((PenaltyContext) this.clonedToOriginal.get(candidate)).setSegment(candidate.getSegment());
                     if (stopped) {
                        return;
                     }
                  }
               }
            }

            continue groupLoop;
         }

         return;
      }
   }

   private void createBendPaths(LayoutElement layoutContext, List groups) {
      boolean stopped = Config.stopped;
      Grid grid = this.getContext().getRoutingSettings().getGrid();
      Iterator iterator = groups.iterator();

      groupLoop:
      while (true) {
         int hasNext = iterator.hasNext() ? 1 : 0;

         current:
         while (hasNext != 0) {
            Object element = iterator.next();

            retry:
            while (true) {
               EdgeGroup group = (EdgeGroup) element;
               ArrayList layouts = new ArrayList(EdgeGroup.getEdges(group).size());
               hasNext = 0;

               collect:
               while (true) {
                  int index = hasNext;

                  while (index < EdgeGroup.getEdges(group).size()) {
                     // The layout comes from the element's layouts, or from its routes when there
                     // is none.
                     Edge edge = (Edge) EdgeGroup.getEdges(group).get(index);
                     PortLayout layout = layoutContext.getLayouts().layoutOf(edge);
                     element = layout;
                     if (stopped) {
                        continue retry;
                     }

                     if (element == null) {
                        layout = layoutContext.getRoutes().layoutOfEdge(edge);
                     }

                     if (layout != null) {
                        layouts.add(layout);
                     }

                     ++index;
                     if (stopped) {
                        break;
                     }
                  }

                  // Handles the layouts whose first entries match, one batch at a time.
                  while (!layouts.isEmpty()) {
                     // The first layout's head entry sets the key for this batch, so that layout
                     // always matches itself.
                     PenaltyContext first = null;
                     ArrayList routes = new ArrayList(layouts.size());
                     ArrayList matched = new ArrayList(layouts.size());
                     hasNext = 0;
                     if (stopped) {
                        continue collect;
                     }

                     if (stopped) {
                        continue current;
                     }

                     int layoutIndex = hasNext;
                     while (layoutIndex < layouts.size()) {
                        PortLayout layout = (PortLayout) layouts.get(layoutIndex);
                        PenaltyContext head = layout.get(0);
                        element = first;
                        if (stopped) {
                           continue retry;
                        }

                        check: {
                           if (element == null) {
                              first = head;
                              matched.add(layout);
                              routes.add(layoutContext.getRoutes().routeOfLayout(layout));
                              if (!stopped) {
                                 break check;
                              }
                           }

                           // A head matches when it equals the first head, or has the same node
                           // and the same port object and either no port or a coinciding segment.
                           // Two heads at node N with a null port match at once, while the same
                           // port on segments that do not coincide does not.
                           if (first.equals(head)
                              || first.getNode().equals(head.getNode())
                                 && first.getPort() == head.getPort()
                                 && (first.getPort() == null || first.getSegment().coincides(head.getSegment()))) {
                              routes.add(layoutContext.getRoutes().routeOfLayout(layout));
                              matched.add(layout);
                           }
                        }

                        ++layoutIndex;
                        if (stopped) {
                           break;
                        }
                     }

                     int size;
                     sizes: {
                        // Only a batch of two or more routes forms a bundle; it is split
                        // repeatedly and each nonempty result is queued until the work list is
                        // empty.
                        if (routes.size() > 1) {
                           WorkList work = new WorkList();
                           work.add(new IntervalGroup(routes, 0, grid));

                           while (!work.isEmpty()) {
                              WorkList parts = ((IntervalGroup) work.remove(0)).split();
                              size = parts.size();
                              if (stopped) {
                                 break sizes;
                              }

                              if (size > 0) {
                                 work.append(parts);
                                 if (stopped) {
                                    break;
                                 }
                              }
                           }
                        }

                        size = layouts.size();
                     }

                     // When every remaining layout matched, the group is done; otherwise the
                     // matched ones are removed and the loop runs again. Each pass removes at
                     // least the first layout, so the loop ends.
                     if (size == matched.size()) {
                        layouts.clear();
                        if (!stopped) {
                           continue;
                        }
                     }

                     layouts.removeAll(matched);
                     if (stopped) {
                        return;
                     }
                  }

                  continue groupLoop;
               }
            }
         }

         return;
      }
   }

   @Override
   protected double baseCost(PenaltyContext candidate) {
      // A candidate costs the spec's group penalty only while the current group has candidates and
      // this one is not among its accepted entries; otherwise the cost is zero.
      return this.currentGroup != null && !EdgeGroup.getCandidates(this.currentGroup).isEmpty() && !EdgeGroup.getAccepted(this.currentGroup).contains(candidate)
         ? this.getState().getMetrics().getSpec().getGroupPenalty()
         : 0.0;
   }

   @Override
   protected void onCandidates(List candidates) {
      boolean stopped = Config.stopped;
      if (this.active) {
         if (this.currentGroup != null) {
            Iterator iterator = EdgeGroup.getCandidates(this.currentGroup).iterator();

            while (iterator.hasNext()) {
               PenaltyContext candidate = (PenaltyContext) iterator.next();
               // Group candidates are unfixed before being offered, so the router can still adjust
               // them.
               candidate.setFixed(false);
               candidates.add(candidate);
               if (stopped) {
                  break;
               }
            }
         }
      }
   }

   // Adds the current edge's entries to the group, cloning those whose placed segment differs.
   private void addEntriesToGroup(LayoutElement layoutContext) {
      boolean stopped = Config.stopped;
      // No layout for the current edge means nothing is added.
      PortLayout layout = layoutContext.getLayouts().layoutOf(layoutContext.getCurrentEdge());
      if (layout != null) {
         ArrayList originals = new ArrayList(layout.size());
         HashMap currentByOriginal = new HashMap();
         this.collectCurrentEntries(layoutContext, originals, currentByOriginal);
         int index = 0;

         while (index < originals.size()) {
            PenaltyContext original = (PenaltyContext) originals.get(index);
            PenaltyContext current = (PenaltyContext) currentByOriginal.get(original);
            // The segment the entry was actually placed on, taken from the route's info for it or
            // for one of its clones.
            PathSegment segment = this.findPlacedInfo(layout, current).getSegment();
            replace: {
               // When the placed segment coincides, the entry itself joins the group.
               if (segment.coincides(current.getSegment())) {
                  this.currentGroup.add(current);
                  if (!stopped) {
                     break replace;
                  }
               }

               // Otherwise a copy of the original carrying the placed segment replaces the current
               // entry in the group; it is recorded per layout only once collectCurrentEntries
               // later finds it inside a layout.
               PenaltyContext clone = new PenaltyContext(original);
               clone.setSegment(segment);
               this.clonedToOriginal.put(clone, original);
               this.currentGroup.remove(current);
               this.currentGroup.add(clone);
            }

            ++index;
            if (stopped) {
               break;
            }
         }
      }
   }

   private EdgeInfo findPlacedInfo(PortLayout layout, PenaltyContext entry) {
      boolean stopped = Config.stopped;
      PortRoute route = this.getState().getRoutes().routeOfLayout(layout);
      // Direct info for the entry wins; the clone search runs only when the route has none.
      EdgeInfo info = route.infoFor(entry);
      if (info != null) {
         return info;
      }

      // Looks for a clone recorded for this layout whose original equals the entry, and returns
      // the route's info for that clone; null if none matches.
      for (PenaltyContext clone : (List<PenaltyContext>) this.clonesByLayout.get(layout)) {
         Object value = this.clonedToOriginal.get(clone);

         while (value.equals(entry)) {
            value = route.infoFor(clone);
            if (!stopped) {
               return (EdgeInfo) value;
            }
         }
      }

      return null;
   }

   // Collects the current edge's inner entries, replacing clones by their originals.
   private void collectCurrentEntries(LayoutElement layoutContext, List originals, HashMap currentByOriginal) {
      boolean stopped = Config.stopped;
      PortLayout layout = layoutContext.getLayouts().layoutOf(layoutContext.getCurrentEdge());
      if (layout == null) {
         return;
      }

      int index = 0;
      int size = layout.size();

      while (index < size) {
         PenaltyContext entry = layout.get(index);
         // Costs are reset for all entries, including the start and end entries, which are then
         // skipped.
         entry.setCost(0.0);
         LayoutData node = entry.getNode();
         // Only inner entries are collected; the entries at the start and end of the routing are
         // left out.
         if (!layoutContext.isStart(node) && !layoutContext.isEnd(node)) {
            // A clone is mapped back to its original, so the group always sees originals as keys.
            PenaltyContext original = this.clonedToOriginal.containsKey(entry) ? (PenaltyContext) this.clonedToOriginal.get(entry) : entry;
            if (entry != original) {
               // Each layout's clone list is made the first time a clone turns up in it.
               List clones = (List) this.clonesByLayout.get(layout);
               if (clones == null) {
                  clones = new ArrayList(3);
                  this.clonesByLayout.put(layout, clones);
               }

               clones.add(entry);
            }

            // Maps the original to the entry actually in the layout, which may be a clone.
            currentByOriginal.put(original, entry);
            originals.add(original);
         }

         ++index;
         if (stopped) {
            break;
         }
      }
   }

   private boolean isContained(LayoutData node, GraphNode groupNode) {
      // Target-group lists are checked first; a node with neither list is not contained.
      List targetGroups = this.getTargetGroups(node);
      if (targetGroups != null && targetGroups.contains(groupNode)) {
         return true;
      } else {
         List sourceGroups = this.getSourceGroups(node);
         return sourceGroups != null && sourceGroups.contains(groupNode);
      }
   }

   private List getSourceGroups(LayoutData node) {
      // Null when the node has no source-group list.
      return (List) node.get(Keys.SOURCE_GROUPS);
   }

   private List getTargetGroups(LayoutData node) {
      // Null when the node has no target-group list.
      return (List) node.get(Keys.TARGET_GROUPS);
   }

   // Package-level access to the saved state.
   static EdgeMap getReversedFlags(PolylineEdgeRouter router) {
      // Null before install and after restore.
      return router.reversedFlags;
   }

   static EdgeLookup getSavedTargetPorts(PolylineEdgeRouter router) {
      // Each saved-provider accessor returns null when no provider was registered under its key
      // before install, or once restore has run.
      return router.savedTargetPorts;
   }

   static EdgeLookup getSavedSourcePorts(PolylineEdgeRouter router) {
      return router.savedSourcePorts;
   }

   static EdgeLookup getSavedTargetCandidates(PolylineEdgeRouter router) {
      return router.savedTargetCandidates;
   }

   static EdgeLookup getSavedSourceCandidates(PolylineEdgeRouter router) {
      return router.savedSourceCandidates;
   }

   static EdgeLookup getSavedTargetGroups(PolylineEdgeRouter router) {
      return router.savedTargetGroups;
   }

   static EdgeLookup getSavedSourceGroups(PolylineEdgeRouter router) {
      return router.savedSourceGroups;
   }
}
