/*
 * Reassigns layers for a grouped graph in one pass driven by compact. It first records each node's
 * index and each edge's position at its nodes. It then fills a LayerConstraints object through
 * several helpers: compactGroup recurses over the grouping tree through compactChildren,
 * compactLayer and computeLayerBounds; after it come compactEdges, constrainLayerPairs,
 * createDummyNodes and applyConstraints. It runs ConstraintLayerer, deletes the temporary nodes
 * and edges, rebuilds the LayerList from the normalized result and restores the recorded orders.
 * The helpers share nodeMap and keepLayersKey, which compact sets, so they are only meaningful
 * after compact has assigned those fields.
 */
package layout.hierarchic.compaction;

import layout.hierarchic.compaction.LayerComparator;
import layout.hierarchic.compaction.LayerRules;
import layout.hierarchic.compaction.LayerList;
import layout.hierarchic.compaction.GridRows;
import layout.hierarchic.compaction.StoredOrder;
import layout.hierarchic.compaction.ParentIdWrapper;
import layout.hierarchic.compaction.IdentityIds;
import layout.hierarchic.compaction.Marker;
import layout.hierarchic.compaction.GroupCompactionSwitch;
import layout.hierarchic.compaction.d6;
import layout.hierarchic.compaction.LayerRule;
import app.table.ConstantFactory;

import java.util.Collection;
import java.util.HashMap;

/*
 * Reassigns the layers of a layered graph: builds layer constraints for groups,
 * edges and constraint rules, layers the graph again with them and refills the
 * layers with the result.
 */
class LayerCompactor {
	/**
	 * Read by isKeepLayer; while it is null no node or group counts as keeping its layers. compact
	 * replaces it only after both early exits.
	 */
	private app.lookup.DataProvider keepLayersKey;

	/**
	 * Fresh IdentityIds per compact call. Every constraint between graph nodes is keyed through
	 * nodeMap.get, and the same object is installed as the NODE_ID provider while assignLayers
	 * runs, so constraints and layerer see one id source.
	 */
	app.lookup.DataProvider nodeMap;
	private static final long seed = ConstantFactory.combine(8723494036453476760L, 2518743799895765037L, null).advance(17053038728816L);

	/**
	 * Steps must run in this order: snapshot the layers, build constraints with ParentIdWrapper installed,
	 * restore the previous entry, layer again, remove temporary items, then rebuild the layers and
	 * restore edge order.
	 */
	public void compact(b.f.CompactionLayoutGraph graph, LayerList context,
			LayerInfo layerer) {
		long key = seed ^ 0x4db6c7c985d2L;
		boolean flowFlag = d6.B;
		// Without a GROUP_COMPACTION provider nothing is touched, not even nodeMap or the layer
		// list.
		app.lookup.DataProvider switchProvider = graph.getDataProvider(d6.GROUP_COMPACTION);
		if (switchProvider == null) {
			return;
		}
		nodeMap = new IdentityIds(this);
		GroupCompactionSwitch groupCompaction = (GroupCompactionSwitch) switchProvider.get(graph);
		groupCompaction.begin();
		// Every return after begin() is preceded by end(), so both calls must stay paired on every
		// path.
		if (!groupCompaction.isActive() || b.f.a.Grouping.isFlat(graph)) {
			groupCompaction.end();
			return;
		}
		keepLayersKey = graph.getDataProvider("y.layout.hierarchic.incremental.LayerCompactor.KEEP_LAYERS_DPKEY");
		// layerTop and layerBottom map each group to its upper and lower proxy node. All five maps
		// are disposed at the end, after the sorting that reads the order maps.
		app.lookup.CompactionNodeMap layerTop = graph.createNodeMap();
		app.lookup.CompactionNodeMap layerBottom = graph.createNodeMap();
		app.lookup.CompactionNodeMap oldNodeIndex = graph.createNodeMap();
		b.c.CompactionEdgeMap leftToRightOrder = graph.createEdgeMap();
		b.c.CompactionEdgeMap rightToLeftOrder = graph.createEdgeMap();
		// The node lists of the old layers are kept so that, after every layer of context is
		// removed, each original node can still be reached and put into its new layer.
		b.c.CompactionNodeList[] allLayers = new b.c.CompactionNodeList[context.layerCount()];
		int mx = 0;
		while (mx < context.layerCount()) {
			b.c.CompactionNodeList layer = context.layer(mx).nodes();
			allLayers[mx] = layer;
			app.lookup.CompactionNodeCursor nodes = layer.nodeCursor();
			while (nodes.ok()) {
				b.c.CompactionNode v = nodes.compactionNode();
				// The value of v.getIndex() is stored per node before layering so that StoredOrder can use it
				// once the graph has been changed.
				oldNodeIndex.setInt(v, v.getIndex());
				if (flowFlag) {
					break;
				}
				// remember the edge order at each node
				int counter = 0;
				// The position of each edge in both edge lists at its node is recorded, e.g. the
				// third edge gets 2, so that StoredOrder can restore the order afterwards.
				for (b.c.CompactionEdge edge = v.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
					leftToRightOrder.setInt(edge, counter++);
				}
				counter = 0;
				for (b.c.CompactionEdge edge = v.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
					rightToLeftOrder.setInt(edge, counter++);
				}
				nodes.next();
			}
			if (flowFlag) {
				break;
			}
			mx++;
		}
		b.f.c.ConstraintLayerer constraintLayerer = new b.f.c.ConstraintLayerer();
		// All helpers below add to this one constraints object, which is disposed only after the
		// layers are rebuilt.
		b.f.c.LayerConstraints constraints = b.f.c.ConstraintLayerer.createConstraints(graph);
		b.c.CompactionNodeList newNodes = new b.c.CompactionNodeList();
		// Holds old layer indices for proxy nodes; compactGroup fills it and constrainLayerPairs
		// receives it as its layers argument.
		app.lookup.CompactionNodeMap keepLayerUp = graph.createNodeMap();
		app.lookup.DataProvider previousParentIds = graph.getDataProvider(b.f.a.GroupingKeys.PARENT_ID);
		ParentIdWrapper parentIds = new ParentIdWrapper(this, previousParentIds);

		// The previous entry is held in previousParentIds and must be put back before layering
		// starts.
		graph.setDataProvider(b.f.a.GroupingKeys.PARENT_ID, parentIds);
		// A null group starts at the top of the grouping tree. The recursion fills layerTop,
		// layerBottom and keepLayerUp, which constrainLayerPairs, createDummyNodes and
		// applyConstraints read, so this call must come first.
		compactGroup(graph, constraints, layerer, null, layerTop, layerBottom, newNodes,
				keepLayerUp);
		compactEdges(graph, constraints, layerer);
		constrainLayerPairs(graph, layerTop, layerBottom, layerer, constraints,
				keepLayerUp);
		// Returns null when the graph has no partition grid; the removal loop below checks for
		// that.
		b.c.CompactionNode[] dummyProxies = createDummyNodes(graph, layerTop, layerBottom, constraints);
		// The old layer count lets last-layer rules test whether a node sat in the old bottom
		// layer.
		applyConstraints(graph, layerTop, layerBottom, constraints, layerer,
				context.layerCount());
		graph.setDataProvider(b.f.a.GroupingKeys.PARENT_ID, previousParentIds);
		groupCompaction.end();
		app.lookup.CompactionNodeMap layer = graph.createNodeMap();
		b.c.CompactionEdgeList newEdges = new b.c.CompactionEdgeList();

		constraintLayerer.setBalancing(true);
		// The current NODE_ID provider is saved; the finally block puts it back even if
		// assignLayers throws, and leaves none installed when there was none before.
		app.lookup.DataProvider nodeIds = graph.getDataProvider(b.f.GraphKeys.NODE_ID);

		graph.setDataProvider(b.f.GraphKeys.NODE_ID, nodeMap);
		try {
			// assignLayers writes each node's new layer into layer and collects the edges it adds
			// in newEdges, which are removed right after.
			constraintLayerer.assignLayers(graph, layer, newEdges);
		} finally {
			graph.removeDataProvider(b.f.GraphKeys.NODE_ID);
			if (nodeIds != null) {
				graph.setDataProvider(b.f.GraphKeys.NODE_ID, nodeIds);
			}
		}
		b.c.CompactionEdgeCursor nit = newEdges.edgeCursor();
		// Temporary edges and nodes are passed to the graph before the layers are counted, so they
		// are not in the graph handed to b.f.c.LayerNormalizer.
		do {
			if (!nit.ok()) {
				break;
			}
			// Temporary edges go first, then the group proxies in newNodes, then the grid dummies,
			// so normalization sees only the original nodes and edges.
			graph.removeEdge(nit.currentEdge());
			nit.next();
		} while (!flowFlag);
		app.lookup.CompactionNodeCursor nodes1 = newNodes.nodeCursor();
		do {
			if (!nodes1.ok()) {
				break;
			}
			graph.removeNode(nodes1.compactionNode());
			nodes1.next();
		} while (!flowFlag);
		if (dummyProxies != null) {
			for (int u = 0; u < dummyProxies.length; u++) {
				graph.removeNode(dummyProxies[u]);
			}
		}
		app.lookup.CompactionNodeMap layers = graph.createNodeMap();
		// normalize stores each node's layer in layers and returns the layer count. The stored
		// values are used directly as indices into the rebuilt context below.
		int numberOfLayers = new b.f.c.LayerNormalizer().normalize(graph, layer, layers);
		int oldLayerCount = context.layerCount();
		// Removing index 0 oldLayerCount times empties the list from the front.
		for (int u = 0; u < oldLayerCount; u++) {
			context.removeLayer(0);
		}
		for (int u = 0; u < numberOfLayers; u++) {
			// numberOfLayers fresh layers are inserted so that each index written by normalize
			// exists.
			context.insertLayer((byte) 0, 0);
		}
		// Only nodes from the original layers are re-added; the temporary nodes are gone from the
		// graph by now.
		for (int u = 0; u < allLayers.length; u++) {
			app.lookup.CompactionNodeCursor nodes2 = allLayers[u].nodeCursor();
			while (nodes2.ok()) {
				b.c.CompactionNode v = nodes2.compactionNode();
				context.layer(layers.getInt(v)).add(v);
				nodes2.next();
			}
		}
		constraints.dispose();
		graph.disposeNodeMap(layer);
		graph.disposeNodeMap(layers);
		graph.disposeNodeMap(keepLayerUp);
		// Restores the node order recorded in oldNodeIndex before layering changed the graph.
		graph.sortNodes(new StoredOrder(this,
				oldNodeIndex));
		app.lookup.CompactionNodeCursor nodes = graph.compactionNodes();
		while (nodes.ok()) {
			b.c.CompactionNode node = nodes.compactionNode();

			// Each node's out- and in-edge lists are sorted back to the positions recorded before
			// layering.
			node.sortOutEdges(new StoredOrder(this,
					leftToRightOrder));
			node.sortInEdges(new StoredOrder(this,
					rightToLeftOrder));
			nodes.next();
			if (flowFlag) {
				return;
			}
		}
		graph.disposeNodeMap(oldNodeIndex);
		graph.disposeEdgeMap(leftToRightOrder);
		graph.disposeEdgeMap(rightToLeftOrder);
		graph.disposeNodeMap(layerBottom);
		graph.disposeNodeMap(layerTop);
	}

	/**
	 * Constrains the top and bottom proxies of each group against the nodes or
	 * groups it is connected to by edges. Each edge is handled once.
	 */
	protected void constrainLayerPairs(b.f.CompactionLayoutGraph graph,
			app.lookup.CompactionNodeMap layerTop, app.lookup.CompactionNodeMap layerBottom,
			LayerInfo layerer, b.f.c.LayerConstraints constraints,
			app.lookup.CompactionNodeMap layers) {
		boolean flowFlag = d6.B;
		b.f.a.Grouping depot = new b.f.a.Grouping(graph);
		// Marks edges already handled. An edge between two groups is met from both ends, and the
		// mark keeps it from being constrained twice.
		b.c.CompactionEdgeMap contains = graph.createEdgeMap();

		for (app.lookup.CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
			b.c.CompactionNode group = nodes.compactionNode();
			if (flowFlag) {
				depot.dispose();
				return;
			}
			if (!depot.isGroup(group)) {
				continue;
			}
			// Groups without both proxies are skipped.
			b.c.CompactionNode child = (b.c.CompactionNode) layerTop.get(group);
			b.c.CompactionNode child2 = (b.c.CompactionNode) layerBottom.get(group);
			if (child != null && child2 != null) {
				// layers holds the old layer span of the group: the index stored for its top proxy
				// and for its bottom proxy.
				int layerPairIndex = layers.getInt(child);
				int layerPairIndex2 = layers.getInt(child2);

				// The edges are copied into a new list before they are iterated.
				for (b.c.CompactionEdgeCursor eit = new b.c.CompactionEdgeList(group.edges()).edgeCursor(); eit.ok(); eit.next()) {
					b.c.CompactionEdge edge = eit.currentEdge();
					if (contains.getBool(edge)) {
						continue;
					}
					b.c.CompactionNode other = edge.otherEnd(group);
					b.c.CompactionNode commonNode = findCommonNode(group,
							other, depot);

					// No constraint is added when one end contains the other, or when the parents
					// of both ends keep their layers. Such edges are only marked.
					if (commonNode == group || commonNode == other
							|| (isKeepLayer(depot.getParent(group), graph, depot)
									&& isKeepLayer(depot.getParent(other), graph, depot))) {
						contains.setBool(edge, true);
						continue;
					}
					// For a plain node, both the top and the bottom reference are the node itself
					// and both bounds are its current layer.
					b.c.CompactionNode groupTop = other;
					b.c.CompactionNode groupBottom = other;
					int maxTop;
					int minBottom;
					if (depot.isGroup(other)) {
						b.c.CompactionNode otherTop = (b.c.CompactionNode) layerTop.get(other);
						if (otherTop != null) {
							groupTop = otherTop;
							maxTop = layers.getInt(groupTop);
						} else {
							maxTop = layerer.nodeInfo(other).layer();
						}
						b.c.CompactionNode otherBottom = (b.c.CompactionNode) layerBottom.get(other);
						if (otherBottom != null) {
							groupBottom = otherBottom;
							minBottom = layers.getInt(groupBottom);
						} else {
							minBottom = layerer.nodeInfo(other).layer();
						}
					} else {
						maxTop = layerer.nodeInfo(groupTop).layer();
						minBottom = layerer.nodeInfo(groupBottom).layer();
					}

					// The group's span is compared with the other end's span. If the group lies
					// wholly above, its bottom proxy goes at least 1 above the other top; if it
					// lies wholly below, the other bottom goes at least 1 above the group top.
					// Example: group spans 2..4, other node at 3; neither test holds, so 2 < 3
					// gives placeAbove(top, other, 0) and 4 > 3 gives placeBelow(bottom, other,
					// 0).
					if (layerPairIndex2 < maxTop) {
						constraints.placeAbove(nodeMap.get(child2), nodeMap.get(groupTop), 1);
					} else if (minBottom < layerPairIndex) {
						constraints.placeAbove(nodeMap.get(groupBottom),
								nodeMap.get(child), 1);
					} else {
						if (layerPairIndex < maxTop) {
							constraints.placeAbove(nodeMap.get(child), nodeMap.get(groupTop), 0);
						} else if (layerPairIndex > maxTop) {
							constraints.placeBelow(nodeMap.get(child), nodeMap.get(groupTop), 0);
						}
						if (layerPairIndex2 < minBottom) {
							constraints.placeAbove(nodeMap.get(child2),
									nodeMap.get(groupBottom), 0);
						} else if (layerPairIndex2 > minBottom) {
							constraints.placeBelow(nodeMap.get(child2),
									nodeMap.get(groupBottom), 0);
						}
					}

					contains.setBool(edge, true);
				}
			}
		}

		graph.disposeEdgeMap(contains);
		depot.dispose();
	}

	/**
	 * Returns the nearest node on the parent chain of start that is also on the
	 * parent chain of end (each chain includes the node itself), or null.
	 */
	private static b.c.CompactionNode findCommonNode(b.c.CompactionNode start,
			b.c.CompactionNode end, b.f.a.Grouping hierarchyManager) {
		boolean flowFlag = d6.B;
		if (start == end) {
			return start;
		}
		if (start == null || end == null) {
			return null;
		}
		// One counter per node index, so every parent reached must have an index below nodeCount.
		int[] traversed = new int[start.getGraph().nodeCount()];
		b.c.CompactionNode parent = start;

		// Marks start and each of its ancestors up to the root.
		while (parent != null) {
			traversed[parent.getIndex()]++;
			parent = hierarchyManager.getParent(parent);
			if (flowFlag) {
				break;
			}
		}
		if (!flowFlag) {
			parent = end;
		}

		// Walks up from end; the first marked node is the nearest shared one. Example: start a in
		// g in h, end b in h; a, g and h are marked, so b is not marked and h is returned.
		while (parent != null) {
			if (traversed[parent.getIndex()] > 0) {
				return parent;
			}
			parent = hierarchyManager.getParent(parent);
			if (flowFlag) {
				break;
			}
		}
		return null;
	}

	/**
	 * Adds the layer constraints for the given group (null for the whole graph)
	 * and, recursively, for its child groups.
	 * 
	 * @param layerTop
	 *            maps each processed group to the node marking its topmost layer
	 * @param layerBottom
	 *            maps each processed group to the node marking its lowest layer
	 * @param newNodes
	 *            collects the temporary nodes created for groups
	 * @param keepLayerUp
	 *            layer index stored for each top and bottom node
	 */
	protected void compactGroup(b.f.CompactionLayoutGraph graph,
			b.f.c.LayerConstraints constraints, LayerInfo layerer,
			b.c.CompactionNode group, app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom, b.c.CompactionNodeList newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		b.f.a.Grouping hierarchyManager = new b.f.a.Grouping(graph);
		// Groups that keep their layers get internal constraints from compactLayer. Other groups
		// only recurse into their subgroups and get proxies from compactChildren.
		if (isKeepLayer(group, graph, hierarchyManager)) {
			compactLayer(graph, constraints, hierarchyManager, layerer,
					group, layerTop, layerBottom, newNodes, keepLayerUp);
			if (d6.B) {
				compactChildren(hierarchyManager, group, graph,
						constraints, layerer, layerTop, layerBottom, newNodes,
						keepLayerUp);
			}
		} else {
			compactChildren(hierarchyManager, group, graph, constraints,
					layerer, layerTop, layerBottom, newNodes, keepLayerUp);
		}
		// Each recursion level creates its own Grouping and disposes it here.
		hierarchyManager.dispose();
	}

	private void compactChildren(b.f.a.Grouping hierarchyManager,
			b.c.CompactionNode group,
			b.f.CompactionLayoutGraph graph,
			b.f.c.LayerConstraints constraints,
			LayerInfo layerer,
			app.lookup.CompactionNodeMap layerTop, app.lookup.CompactionNodeMap layerBottom, b.c.CompactionNodeList newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		// Subgroups are handled first so their proxies exist before the loop below reads them from
		// layerTop and layerBottom.
		for (app.lookup.CompactionNodeCursor nodes = hierarchyManager.getChildren(
				group).nodeCursor(); nodes.ok(); nodes.next()) {
			b.c.CompactionNode child = nodes.compactionNode();
			if (flowFlag) {
				return;
			}

			if (hierarchyManager.isGroup(child)) {
				compactGroup(graph, constraints, layerer, child, layerTop,
						layerBottom, newNodes, keepLayerUp);
			}
		}

		// The root (null) gets no proxies; only real groups are bracketed.
		if (group != null) {
			// prepare temporary nodes
			b.c.CompactionNode top = graph.createNode();
			graph.setNodeSize(top, 0.0, 0.0);
			b.c.CompactionNode bottom = graph.createNode();
			graph.setNodeSize(bottom, 0.0, 0.0);
			layerTop.set(group, top);
			layerBottom.set(group, bottom);
			newNodes.add(top);
			newNodes.add(bottom);

			// These track the old layer span of the children. Example: children at layers 2 and 5
			// store 2 on the top proxy and 5 on the bottom one.
			int minkeepLayerUp = Integer.MAX_VALUE;
			int maxkeepLayerUp = 0;

			// constrain all children between the new nodes
			app.lookup.CompactionNodeCursor nodes2 = hierarchyManager.getChildren(group).nodeCursor();

			while (nodes2.ok()) {
				b.c.CompactionNode child2 = nodes2.compactionNode();
				if (flowFlag) {
					break;
				}
				if (hierarchyManager.isGroup(child2)) {
					// subgroup: use its top and bottom nodes
					b.c.CompactionNode ctop = (b.c.CompactionNode) layerTop.get(child2);

					constraints.placeAbove(nodeMap.get(top), nodeMap.get(ctop),
							0);
					b.c.CompactionNode cbottom = (b.c.CompactionNode) layerBottom.get(child2);

					constraints.placeBelow(nodeMap.get(bottom), nodeMap.get(cbottom),
							0);
					minkeepLayerUp = Math.min(minkeepLayerUp,
							keepLayerUp.getInt(ctop));
					maxkeepLayerUp = Math.max(maxkeepLayerUp,
							keepLayerUp.getInt(cbottom));
				} else {
					constraints.placeAbove(nodeMap.get(top), nodeMap.get(child2),
							0);
					constraints.placeBelow(nodeMap.get(bottom), nodeMap.get(child2),
							0);
					minkeepLayerUp = Math.min(minkeepLayerUp,
							layerer.nodeInfo(child2).layer());
					maxkeepLayerUp = Math.max(maxkeepLayerUp,
							layerer.nodeInfo(child2).layer());
				}
				nodes2.next();
			}
			// The fourth argument grows with graph.edgeCount(): a value of 50 gives 50000.
			constraints.placeAbove(nodeMap.get(top), nodeMap.get(bottom), 0,
					graph.edgeCount()
							* 1000);
			// These values let an enclosing group compute its span from this group's proxies.
			keepLayerUp.setInt(top, minkeepLayerUp);
			keepLayerUp.setInt(bottom, maxkeepLayerUp);
		}
	}

	private void compactLayer(b.f.CompactionLayoutGraph graph,
			b.f.c.LayerConstraints constraints,
			b.f.a.Grouping hierarchyManager,
			LayerInfo layerer,
			b.c.CompactionNode group,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.c.CompactionNodeList newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		// Sets layerTop, layerBottom and keepLayerUp for this group and its subgroups from real
		// member nodes, without creating proxies.
		computeLayerBounds(graph, group, hierarchyManager, layerer,
				layerTop, layerBottom, keepLayerUp);

		// Every non-group descendant is bucketed by its current layer. The first node seen in a
		// layer becomes that layer's representative, and later nodes in the same layer are tied to
		// it with placeInSameLayer.
		b.c.CompactionNodeList layerMembers = hierarchyManager.getDescendants(
				group);
		HashMap layerElements = new HashMap();

		app.lookup.CompactionNodeCursor nodes = layerMembers.nodeCursor();

		while (nodes.ok()) {
			b.c.CompactionNode child = nodes.compactionNode();
			if (flowFlag) {
				break;
			}
			if (!hierarchyManager.isGroup(child)) {
				Integer layerNo = new Integer(layerer.nodeInfo(child).layer());
				b.c.CompactionNode stored = (b.c.CompactionNode) layerElements.get(layerNo);

				if (stored != null) {
					constraints.placeInSameLayer(nodeMap.get(stored),
							nodeMap.get(child));
					if (flowFlag) {
						layerElements.put(layerNo, child);
					}
				} else {
					layerElements.put(layerNo, child);
				}
			}
			nodes.next();
		}
		if (layerElements.size() > 0) {
			// sort one representative per layer
			Collection values = layerElements.values();
			b.c.CompactionNode[] sorted = new b.c.CompactionNode[values.size()];

			sorted = (b.c.CompactionNode[]) values.toArray(sorted);
			// Representatives are sorted with LayerComparator and then chained with 1. Math.min keeps the
			// fourth argument below Integer.MAX_VALUE.
			java.util.Arrays.sort(sorted, new LayerComparator(this, layerer));
			// chain consecutive representatives
			if (sorted.length > 1) {
				// Consecutive representatives are chained with distance 1 and a weight of 1000 per
				// edge. Example: representatives at layers 1, 3 and 4 yield two constraints, 1
				// above 3 and 3 above 4.
				for (int i = 1; i < sorted.length; i++) {
					b.c.CompactionNode dist = sorted[i];

					constraints.placeAbove(nodeMap.get(sorted[i - 1]),
							nodeMap.get(dist), 1,
							Math.min(1000 * graph.edgeCount(),
									Integer.MAX_VALUE - 1));
				}
			}
		}
	}

	private void computeLayerBounds(b.f.CompactionLayoutGraph graph,
			b.c.CompactionNode group,
			b.f.a.Grouping hierarchyManager,
			LayerInfo layerer,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom, app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		b.c.CompactionNode topNode = null;
		b.c.CompactionNode bottomNode = null;
		// Start values ensure the first child sets both the top and the bottom.
		int topLayer = Integer.MAX_VALUE;
		int bottomLayer = -1;
		for (app.lookup.CompactionNodeCursor nodes = hierarchyManager.getChildren(
				group).nodeCursor(); nodes.ok(); nodes.next()) {
			// for each child compute their bounds if it's a group, by
			// recursion, and store the min/max elements
			b.c.CompactionNode currentNode = nodes.compactionNode();
			if (flowFlag) {
				return;
			}

			b.c.CompactionNode currentTop;
			b.c.CompactionNode currentBottom;
			int n1;
			int n2;

			// A subgroup is resolved first by recursion, so its extreme member nodes and their
			// layers are already stored.
			if (hierarchyManager.isGroup(currentNode)) {
				computeLayerBounds(graph, currentNode, hierarchyManager, layerer,
						layerTop, layerBottom, keepLayerUp);
				currentTop = (b.c.CompactionNode) layerTop.get(currentNode);

				currentBottom = (b.c.CompactionNode) layerBottom.get(currentNode);
				n1 = keepLayerUp.getInt(currentTop);
				n2 = keepLayerUp.getInt(currentBottom);
				if (flowFlag) {
					n1 = n2 = layerer.nodeInfo(currentNode).layer();
					currentTop = currentNode;
					currentBottom = currentNode;
				}
			} else {
				currentTop = currentNode;
				currentBottom = currentNode;
				n1 = n2 = layerer.nodeInfo(currentNode).layer();
			}
			// Strict comparisons keep the first child found when several share the extreme layer.
			if (n2 > bottomLayer) {
				bottomLayer = n2;
				bottomNode = currentBottom;
			}
			if (n1 < topLayer) {
				topLayer = n1;
				topNode = currentTop;
			}
		}

		// For the root nothing is stored; only the recursion's effects on subgroups remain.
		if (group != null) {
			layerTop.set(group, topNode);
			layerBottom.set(group, bottomNode);
			keepLayerUp.setInt(topNode, topLayer);
			keepLayerUp.setInt(bottomNode, bottomLayer);
		}
	}

	private int layerIndexOf(b.c.CompactionNode node, b.f.a.Grouping depot, LayerInfo layerer) {
		b.c.CompactionNode rep = node;

		// A group takes the layer of its first non-group descendant; if it has none, the group
		// itself is looked up.
		if (depot != null && depot.isGroup(node)) {
			// a group is represented by its first child that is no group
			for (app.lookup.CompactionNodeCursor nodes = depot.getDescendants(node).nodeCursor();
					nodes.ok(); nodes.next()) {
				b.c.CompactionNode child = nodes.compactionNode();
				if (!depot.isGroup(child)) {
					rep = child;
					break;
				}
			}
		}

		NodeInfo lrp = layerer.nodeInfo(rep);

		// -1 marks a node the layerer has no info for.
		return lrp != null ? lrp.layer() : -1;
	}

	private b.c.CompactionNode[] createDummyNodes(b.f.CompactionLayoutGraph graph,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.f.c.LayerConstraints constraints) {
		boolean flowFlag = d6.B;
		// Dummies are created only when a partition grid is attached to the graph.
		b.f.m.PartitionGrid grid = b.f.m.PartitionGrid.of(graph);
		if (grid != null) {
			b.f.a.Grouping hierarchyManager = new b.f.a.Grouping(graph);

			b.c.CompactionNode[] nodes = graph.nodeArray();
			int layerCount = grid.rows().size();
			// One dummy per boundary between rows, chained downward. Example: 4 rows give 3
			// dummies, with dummy 0 above 1 and 1 above 2.
			b.c.CompactionNode[] dummies = new b.c.CompactionNode[layerCount - 1];

			for (int i = 0; i < dummies.length; i++) {
				b.c.CompactionNode dummy = graph.createNode();

				dummies[i] = dummy;
				if (i > 0) {
					constraints.placeAbove(dummies[i - 1], dummy);
				}
				if (flowFlag) {
					break;
				}
			}
			app.lookup.DataProvider cells = graph.getDataProvider(b.f.m.PartitionGrid.KEY);

			for (int mx = 0; mx < nodes.length; mx++) {
				b.c.CompactionNode node = nodes[mx];
				b.f.m.PartitionCell range = (b.f.m.PartitionCell) cells.get(node);
				if (flowFlag) {
					return dummies;
				}
				if (range != null) {
					GridRows layerAssignment = GridRows.of(node, graph);

					// A node spanning rows 2 to 3 of 5 is placed below dummies[1] and, since 3 <
					// 4, above dummies[3], which pins it between those boundaries. Groups use
					// their proxies for this.
					if (layerAssignment.firstRow() > 0) {
						constraints.placeBelow(
								hierarchyManager.isGroup(node) ? layerTop.get(node) : node,
								dummies[layerAssignment.firstRow() - 1], 1);
					}
					if (layerAssignment.lastRow() < layerCount - 1) {
						constraints.placeAbove(
								hierarchyManager.isGroup(node) ? layerBottom.get(node) : node,
								dummies[layerAssignment.lastRow()], 1);
					}
				}
			}
			hierarchyManager.dispose();
			return dummies;
		}
		return null;
	}

	private void applyConstraints(b.f.CompactionLayoutGraph graph,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.f.c.LayerConstraints constraints, LayerInfo layerer,
			int oldLayerCount) {
		boolean flowFlag = d6.B;
		// Two lookups: the provider gives, for the graph, a second provider that maps rule keys to
		// rule lists.
		app.lookup.DataProvider ruleProvider = graph.getDataProvider(LayerRules.KEY);

		if (ruleProvider == null) {
			return;
		}

		app.lookup.DataProvider rulesByNode = (app.lookup.DataProvider) ruleProvider.get(graph);

		if (rulesByNode == null) {
			return;
		}

		app.lookup.DataProvider nodeIds = graph.getDataProvider(b.f.GraphKeys.NODE_ID);
		HashMap map = new HashMap();

		if (nodeIds != null) {
			for (app.lookup.CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
				b.c.CompactionNode v = nodes.compactionNode();
				// Rule targets are stored under the node id when there is one, otherwise
				// under the node. This map turns either kind of key back into the graph node.
				map.put(nodeIds.get(v) != null ? nodeIds.get(v) : v, v);
			}
		} else {
			for (app.lookup.CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
				b.c.CompactionNode v = nodes.compactionNode();
				map.put(v, v);
			}
		}
		// Groups are recognised here so rules on groups can act on their proxies.
		b.f.a.Grouping hierarchyManager = new b.f.a.Grouping(graph);

		for (app.lookup.CompactionNodeCursor nodes = graph.compactionNodes(); nodes.ok(); nodes.next()) {
			b.c.CompactionNode node = nodes.compactionNode();
			if (flowFlag) {
				return;
			}
			// Rules are looked up under the same key form used to fill map.
			b.c.LayerRuleList rules = (b.c.LayerRuleList) rulesByNode.get(nodeIds != null
					&& nodeIds.get(node) != null ? nodeIds.get(node)
					: node);

			if (rules != null) {
				// Rules are judged against the node's current layer, so a rule that the present
				// layering contradicts is skipped rather than forced.
				int nodeLayer = layerIndexOf(node, hierarchyManager,
						layerer);

				for (app.lookup.ObjectCursor it = rules.cursor(); it.ok(); it.next()) {
					Object con = it.current();
					if (!(con instanceof LayerRule)) {
						continue;
					}
					LayerRule cc = (LayerRule) con;
					b.c.CompactionNode other = (b.c.CompactionNode) map.get(cc
							.other());
					byte type = cc.type();
					// Type 0 is applied only when both ends already share a layer. A group takes
					// part through its top proxy.
					if (type == 0) {
						if (nodeLayer != layerIndexOf(other,
								hierarchyManager, layerer)) {
							continue;
						}
						if (hierarchyManager.isGroup(node)
								&& hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop
									.get(node);

							b.c.CompactionNode ot = (b.c.CompactionNode) layerTop
									.get(other);

							if (nt != null && ot != null) {
								constraints.placeInSameLayer(ot, nt);
							}
						} else if (hierarchyManager.isGroup(node)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop
									.get(node);

							if (nt != null) {
								constraints.placeInSameLayer(other, nt);
							}
						} else if (hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop
									.get(other);
							if (nt != null) {
								constraints.placeInSameLayer(nt, node);
							}
						} else {
							constraints.placeInSameLayer(other, node);
						}
					} else if (type == -1) {
						// Type -1 places other below node. Groups use their bottom proxy for node
						// and their top proxy for other.
						int otherLayer = layerIndexOf(other,
								hierarchyManager, layerer);

						// The rule is dropped if the other end already lies above. The distance is
						// capped by the current gap: distance() = 3 with layers 2 and 4 gives 2.
						if (otherLayer < nodeLayer) {
							continue;
						}
						int factor = Math.min(cc.distance(),
								otherLayer - nodeLayer);
						if (hierarchyManager.isGroup(node)
								&& hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerBottom
									.get(node);

							b.c.CompactionNode ot = (b.c.CompactionNode) layerTop
									.get(other);

							if (nt != null && ot != null) {
								constraints.placeBelow(ot, nt, factor,
										cc.weight());
							}
						} else if (hierarchyManager.isGroup(node)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerBottom
									.get(node);

							if (nt != null) {
								constraints.placeBelow(other, nt, factor,
										cc.weight());
							}
						} else if (hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop
									.get(other);

							if (nt != null) {
								constraints.placeBelow(nt, node, factor,
										cc.weight());
							}
						} else {
							constraints.placeBelow(other, node, factor,
									cc.weight());
						}
					} else if (type == 1) {
						int otherLayer = layerIndexOf(other,
								hierarchyManager, layerer);

						// Type 1 mirrors type -1: other goes above node, and the rule is dropped
						// when other currently lies lower. Example: distance 2, node at 5, other
						// at 4 gives factor 1.
						if (otherLayer > nodeLayer) {
							continue;
						}
						int factor = Math.min(cc.distance(),
								nodeLayer - otherLayer);
						if (hierarchyManager.isGroup(node)
								&& hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop.get(node);

							b.c.CompactionNode ot = (b.c.CompactionNode) layerBottom.get(other);

							if (nt != null && ot != null) {
								constraints.placeAbove(ot, nt, factor,
										cc.weight());
							}
						} else if (hierarchyManager.isGroup(node)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerTop.get(node);

							if (nt != null) {
								constraints.placeAbove(other, nt, factor,
										cc.weight());
							}
						} else if (hierarchyManager.isGroup(other)) {
							b.c.CompactionNode nt = (b.c.CompactionNode) layerBottom
									.get(other);

							if (nt != null) {
								constraints.placeAbove(nt, node, factor,
										cc.weight());
							}
						} else {
							constraints.placeAbove(other, node, factor,
									cc.weight());
						}
					} else if (type == 2) {
						// Type 2 applies only to a top-level node already in layer 0; a group is
						// pinned through its top proxy.
						if (nodeLayer != 0
								|| hierarchyManager.getParent(node) != null) {
							continue;
						}
						if (hierarchyManager.isGroup(node)) {
							constraints.placeInFirstLayer((b.c.CompactionNode) layerTop
									.get(node));
						} else {
							constraints.placeInFirstLayer(node);
						}
					} else if (type == -2 && nodeLayer == oldLayerCount - 1
							&& hierarchyManager.getParent(node) == null) {
						if (hierarchyManager.isGroup(node)) {
							constraints.placeInLastLayer((b.c.CompactionNode) layerBottom
									.get(node));
						} else {
							constraints.placeInLastLayer(node);
						}
					}
				}
			}
		}
		hierarchyManager.dispose();
	}

	protected void compactEdges(b.f.CompactionLayoutGraph graph,
			b.f.c.LayerConstraints constraints, LayerInfo layerer) {
		boolean flowFlag = d6.B;
		b.f.a.Grouping hierarchyManager = new b.f.a.Grouping(graph);
		for (b.c.CompactionEdgeCursor edges = graph.compactionEdges(); edges.ok(); edges.next()) {
			b.c.CompactionEdge currentEdge = edges.currentEdge();
			b.c.CompactionNode source = currentEdge.sourceNode();
			b.c.CompactionNode target = currentEdge.targetNode();
			NodeInfo lrpSource = layerer.nodeInfo(source);
			NodeInfo lrpTarget = layerer.nodeInfo(target);

			if (flowFlag) {
				return;
			}
			if (lrpSource != null && lrpTarget != null) {
				// Edges touching a group node are left to constrainLayerPairs.
				if (hierarchyManager.isGroup(source) || hierarchyManager.isGroup(target)) {
					continue;
				}
				int topIndex = lrpSource.layer();
				int bottomIndex = lrpTarget.layer();
				// parent groups of both end nodes
				b.c.CompactionNode commonParentGroup = hierarchyManager
						.getParent(source);
				b.c.CompactionNode commonParentGroup2 = hierarchyManager
						.getParent(target);
				Object nodeSource = nodeMap.get(source);
				Object nodeTarget = nodeMap.get(target);

				// When both ends share a parent that does not keep layers, the current direction
				// is preserved. Downward edges get weight 100 per edge, for example 2000 with 20
				// edges, and edges within one layer keep sharing it.
				if (commonParentGroup == commonParentGroup2
						&& !isKeepLayer(commonParentGroup, graph, hierarchyManager)) {
					if (topIndex < bottomIndex) {
						constraints.placeAbove(nodeSource, nodeTarget, 1,
								100 * graph.edgeCount());
					} else if (bottomIndex < topIndex) {
						constraints.placeAbove(nodeTarget, nodeSource, 1);
					} else {
						constraints.placeInSameLayer(nodeSource, nodeTarget);
					}
				} else if (commonParentGroup != commonParentGroup2
						&& (!isKeepLayer(commonParentGroup, graph, hierarchyManager)
								|| !isKeepLayer(commonParentGroup2, graph, hierarchyManager))) {
					if (topIndex < bottomIndex) {
						constraints.placeAbove(nodeSource, nodeTarget, 1);
					} else if (bottomIndex < topIndex) {
						constraints.placeAbove(nodeTarget, nodeSource, 1);
					} else {
						constraints.placeInSameLayer(nodeSource, nodeTarget);
					}
				}
			}
		}
		hierarchyManager.dispose();
	}

	/*
	 * Whether the node or one of its ancestors is marked to keep its layers;
	 * for null the mark of the graph decides.
	 */
	private boolean isKeepLayer(b.c.CompactionNode node,
			app.lookup.CompactionGraph graph,
			b.f.a.Grouping hierarchyManager) {
		// The recursion ends at a null parent and reads the graph's mark, so when the graph is
		// marked, every node counts as keeping its layers.
		if (keepLayersKey == null) {
			return false;
		} else {
			if (node == null) {
				return keepLayersKey.getBool(graph);
			} else {
				return keepLayersKey.getBool(node)
						|| isKeepLayer(hierarchyManager.getParent(node),
								graph, hierarchyManager);
			}
		}
	}

	private LayerCompactor() {
	}

	LayerCompactor(Marker marker) {
		this();
	}

}
