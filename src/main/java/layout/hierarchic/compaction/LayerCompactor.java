package layout.hierarchic.compaction;

import layout.hierarchic.compaction.a6;
import layout.hierarchic.compaction.aC;
import layout.hierarchic.compaction.ag;
import layout.hierarchic.compaction.aq;
import layout.hierarchic.compaction.bp;
import layout.hierarchic.compaction.cJ;
import layout.hierarchic.compaction.cS;
import layout.hierarchic.compaction.cW;
import layout.hierarchic.compaction.ca;
import layout.hierarchic.compaction.cb;
import layout.hierarchic.compaction.cs;
import layout.hierarchic.compaction.d6;
import layout.hierarchic.compaction.v;
import app.table.ConstantFactory;

import java.util.Collection;
import java.util.HashMap;

/*
 * Reassigns the layers of a layered graph: builds layer constraints for groups,
 * edges and constraint rules, layers the graph again with them and refills the
 * layers with the result.
 */
class LayerCompactor {
	private app.lookup.DataProvider keepLayersKey;

	app.lookup.DataProvider nodeMap;
	private static final long seed = ConstantFactory.combine(8723494036453476760L, 2518743799895765037L, null).advance(17053038728816L);

	/**
	 * Steps must run in this order: snapshot the layers, build constraints with cW installed,
	 * restore the previous entry, layer again, remove temporary items, then rebuild the layers and
	 * restore edge order.
	 */
	public void compact(b.f.bJ graph, ag context,
			cS layerer) {
		long key = seed ^ 0x4db6c7c985d2L;
		boolean flowFlag = d6.B;
		app.lookup.DataProvider groupND = graph.a(d6.M);
		if (groupND == null) {
			return;
		}
		nodeMap = new ca(this);
		cs al = (cs) groupND.get(graph);
		al.k();
		// Every return after al.k() is preceded by al.j(), so both calls must stay paired on every
		// path.
		if (!al.b_5() || b.f.a.f.a_11(graph)) {
			al.j();
			return;
		}
		keepLayersKey = graph.a("y.layout.hierarchic.incremental.LayerCompactor.KEEP_LAYERS_DPKEY");
		app.lookup.CompactionNodeMap map1 = graph.a_24();
		app.lookup.CompactionNodeMap map2 = graph.a_24();
		app.lookup.CompactionNodeMap map3 = graph.a_24();
		b.c.w leftToRightOrder = graph.a_25();
		b.c.w rightToLeftOrder = graph.a_25();
		// This snapshot is required because context is emptied later and the original nodes are
		// put back from it.
		b.c.s[] allLayers = new b.c.s[context.a()];
		int mx = 0;
		while (mx < context.a()) {
			b.c.s layer = context.a(mx).a_5();
			allLayers[mx] = layer;
			app.lookup.CompactionNodeCursor nodes = layer.a_12();
			while (nodes.a_4()) {
				b.c.f v = nodes.a_9();
				// The value of v.a_4() is stored per node before layering so that di can use it
				// once the graph has been changed.
				map3.a(v, v.a_4());
				if (flowFlag) {
					break;
				}
				// remember the edge order at each node
				int counter = 0;
				// The position of each edge in both edge lists at its node is recorded, e.g. the
				// third edge gets 2, so that cJ and co can restore the order afterwards.
				for (b.c.e edge = v.c_3(); edge != null; edge = edge.c()) {
					leftToRightOrder.a(edge, counter++);
				}
				counter = 0;
				for (b.c.e edge = v.d_3(); edge != null; edge = edge.a_9()) {
					rightToLeftOrder.a(edge, counter++);
				}
				nodes.c();
			}
			if (flowFlag) {
				break;
			}
			mx++;
		}
		b.f.c.H sn = new b.f.c.H();
		b.f.c.ab constraints = b.f.c.H.a_8(graph);
		b.c.s newNodes = new b.c.s();
		app.lookup.CompactionNodeMap keepLayerUp = graph.a_24();
		app.lookup.DataProvider prf = graph.a(b.f.a.x.a);
		cW strategy = new cW(this, prf);

		// The previous entry for b.f.a.x.a is held in prf and must be put back before layering
		// starts.
		graph.a(b.f.a.x.a, strategy);
		compactGroup(graph, constraints, layerer, null, map1, map2, newNodes,
				keepLayerUp);
		compactEdges(graph, constraints, layerer);
		constrainLayerPairs(graph, map1, map2, layerer, constraints,
				keepLayerUp);
		b.c.f[] dummyProxies = createDummyNodes(graph, map1, map2, constraints);
		applyConstraints(graph, map1, map2, constraints, layerer,
				context.a());
		graph.a(b.f.a.x.a, prf);
		al.j();
		app.lookup.CompactionNodeMap layer = graph.a_24();
		b.c.r newEdges = new b.c.r();

		sn.a(true);
		app.lookup.DataProvider spacingItem = graph.a(b.f.aP.d_2);

		// nodeMap is installed only for the layering call; the finally block removes it and puts
		// back any earlier entry, even if layering throws.
		graph.a(b.f.aP.d_2, nodeMap);
		try {
			sn.a(graph, layer, newEdges);
		} finally {
			graph.b_11(b.f.aP.d_2);
			if (spacingItem != null) {
				graph.a(b.f.aP.d_2, spacingItem);
			}
		}
		b.c.t nit = newEdges.a_12();
		// Temporary edges and nodes are passed to the graph before the layers are counted, so they
		// are not in the graph handed to b.f.c.h.
		do {
			if (!nit.a_4()) {
				break;
			}
			graph.e(nit.a_8());
			nit.c();
		} while (!flowFlag);
		app.lookup.CompactionNodeCursor nodes1 = newNodes.a_12();
		do {
			if (!nodes1.a_4()) {
				break;
			}
			graph.h(nodes1.a_9());
			nodes1.c();
		} while (!flowFlag);
		if (dummyProxies != null) {
			for (int u = 0; u < dummyProxies.length; u++) {
				graph.h(dummyProxies[u]);
			}
		}
		app.lookup.CompactionNodeMap layers = graph.a_24();
		int numberOfLayers = new b.f.c.h().a(graph, layer, layers);
		int oldLayerCount = context.a();
		// Index 0 is removed oldLayerCount times, which empties context whatever its size;
		// numberOfLayers fresh layers are then added.
		for (int u = 0; u < oldLayerCount; u++) {
			context.a_4(0);
		}
		for (int u = 0; u < numberOfLayers; u++) {
			context.a((byte) 0, 0);
		}
		// Only nodes from the snapshot are reinserted, each into the layer index stored for it in
		// layers.
		for (int u = 0; u < allLayers.length; u++) {
			app.lookup.CompactionNodeCursor nodes2 = allLayers[u].a_12();
			while (nodes2.a_4()) {
				b.c.f v = nodes2.a_9();
				context.a(layers.getInt(v)).a(v);
				nodes2.c();
			}
		}
		constraints.a_4();
		graph.a(layer);
		graph.a(layers);
		graph.a(keepLayerUp);
		graph.a(new cJ(this,
				map3));
		app.lookup.CompactionNodeCursor nodes = graph.a_21();
		while (nodes.a_4()) {
			b.c.f node = nodes.a_9();

			node.b(new cJ(this,
					leftToRightOrder));
			node.a(new cJ(this,
					rightToLeftOrder));
			nodes.c();
			if (flowFlag) {
				return;
			}
		}
		graph.a(map3);
		graph.a(leftToRightOrder);
		graph.a(rightToLeftOrder);
		graph.a(map2);
		graph.a(map1);
	}

	/**
	 * Constrains the top and bottom proxies of each group against the nodes or
	 * groups it is connected to by edges. Each edge is handled once.
	 */
	protected void constrainLayerPairs(b.f.bJ graph,
			app.lookup.CompactionNodeMap layerTop, app.lookup.CompactionNodeMap layerBottom,
			cS layerer, b.f.c.ab constraints,
			app.lookup.CompactionNodeMap layers) {
		boolean flowFlag = d6.B;
		b.f.a.f depot = new b.f.a.f(graph);
		b.c.w contains = graph.a_25();

		// An edge between two groups is seen from both ends; contains makes sure it is handled
		// only once.
		for (app.lookup.CompactionNodeCursor nodes = graph.a_21(); nodes.a_4(); nodes.c()) {
			b.c.f group = nodes.a_9();
			if (flowFlag) {
				depot.a_10();
				return;
			}
			if (!depot.a_8(group)) {
				continue;
			}
			b.c.f child = (b.c.f) layerTop.get(group);
			b.c.f child2 = (b.c.f) layerBottom.get(group);
			if (child != null && child2 != null) {
				int layerPairIndex = layers.getInt(child);
				int layerPairIndex2 = layers.getInt(child2);

				// The edges are copied into a new list before iteration.
				for (b.c.t eit = new b.c.r(group.b_6()).a_12(); eit.a_4(); eit.c()) {
					b.c.e edge = eit.a_8();
					if (contains.getBool(edge)) {
						continue;
					}
					b.c.f other = edge.a(group);
					b.c.f commonNode = findCommonNode(group,
							other, depot);

					// No constraint is added when one end is an ancestor of the other, or when
					// both parents keep their layers.
					if (commonNode == group || commonNode == other
							|| (isKeepLayer(depot.a_5(group), graph, depot)
									&& isKeepLayer(depot.a_5(other), graph, depot))) {
						contains.a(edge, true);
						continue;
					}
					b.c.f groupTop = other;
					b.c.f groupBottom = other;
					int maxTop;
					int minBottom;
					if (depot.a_8(other)) {
						b.c.f otherTop = (b.c.f) layerTop.get(other);
						if (otherTop != null) {
							groupTop = otherTop;
							maxTop = layers.getInt(groupTop);
						} else {
							maxTop = layerer.a(other).b_4();
						}
						b.c.f otherBottom = (b.c.f) layerBottom.get(other);
						if (otherBottom != null) {
							groupBottom = otherBottom;
							minBottom = layers.getInt(groupBottom);
						} else {
							minBottom = layerer.a(other).b_4();
						}
					} else {
						maxTop = layerer.a(groupTop).b_4();
						minBottom = layerer.a(groupBottom).b_4();
					}

					// If the group lies wholly above the other side or wholly below it, the gap of
					// 1 is kept. Otherwise the top and bottom proxies are tied to the other side's
					// top and bottom with 0.
					if (layerPairIndex2 < maxTop) {
						constraints.a(nodeMap.get(child2), nodeMap.get(groupTop), 1);
					} else if (minBottom < layerPairIndex) {
						constraints.a(nodeMap.get(groupBottom),
								nodeMap.get(child), 1);
					} else {
						if (layerPairIndex < maxTop) {
							constraints.a(nodeMap.get(child), nodeMap.get(groupTop), 0);
						} else if (layerPairIndex > maxTop) {
							constraints.b(nodeMap.get(child), nodeMap.get(groupTop), 0);
						}
						if (layerPairIndex2 < minBottom) {
							constraints.a(nodeMap.get(child2),
									nodeMap.get(groupBottom), 0);
						} else if (layerPairIndex2 > minBottom) {
							constraints.b(nodeMap.get(child2),
									nodeMap.get(groupBottom), 0);
						}
					}

					contains.a(edge, true);
				}
			}
		}

		graph.a(contains);
		depot.a_10();
	}

	/**
	 * Returns the nearest node on the parent chain of start that is also on the
	 * parent chain of end (each chain includes the node itself), or null.
	 */
	private static b.c.f findCommonNode(b.c.f start,
			b.c.f end, b.f.a.f hierarchyManager) {
		boolean flowFlag = d6.B;
		// When start == end, start is returned, even if both are null.
		if (start == end) {
			return start;
		}
		if (start == null || end == null) {
			return null;
		}
		// Every ancestor of start, including start itself, is marked first. The first node on
		// end's chain that is marked is the nearest common one.
		int[] traversed = new int[start.a_5().nodeCount()];
		b.c.f parent = start;

		while (parent != null) {
			traversed[parent.a_4()]++;
			parent = hierarchyManager.a_5(parent);
			if (flowFlag) {
				break;
			}
		}
		if (!flowFlag) {
			parent = end;
		}

		while (parent != null) {
			if (traversed[parent.a_4()] > 0) {
				return parent;
			}
			parent = hierarchyManager.a_5(parent);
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
	protected void compactGroup(b.f.bJ graph,
			b.f.c.ab constraints, cS layerer,
			b.c.f group, app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom, b.c.s newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		b.f.a.f hierarchyManager = new b.f.a.f(graph);
		if (isKeepLayer(group, graph, hierarchyManager)) {
			compactLayer(graph, constraints, hierarchyManager, layerer,
					group, layerTop, layerBottom, newNodes, keepLayerUp);
			// When d6.B is set, the children are also processed after compactLayer.
			if (d6.B) {
				compactChildren(hierarchyManager, group, graph,
						constraints, layerer, layerTop, layerBottom, newNodes,
						keepLayerUp);
			}
		} else {
			compactChildren(hierarchyManager, group, graph, constraints,
					layerer, layerTop, layerBottom, newNodes, keepLayerUp);
		}
		hierarchyManager.a_10();
	}

	private void compactChildren(b.f.a.f hierarchyManager,
			b.c.f group,
			b.f.bJ graph,
			b.f.c.ab constraints,
			cS layerer,
			app.lookup.CompactionNodeMap layerTop, app.lookup.CompactionNodeMap layerBottom, b.c.s newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		for (app.lookup.CompactionNodeCursor nodes = hierarchyManager.b(
				group).a_12(); nodes.a_4(); nodes.c()) {
			b.c.f child = nodes.a_9();
			if (flowFlag) {
				return;
			}

			// Child groups are processed before this group, so their top and bottom nodes already
			// exist when they are read in the loop below.
			if (hierarchyManager.a_8(child)) {
				compactGroup(graph, constraints, layerer, child, layerTop,
						layerBottom, newNodes, keepLayerUp);
			}
		}

		if (group != null) {
			// prepare temporary nodes
			b.c.f top = graph.c();
			graph.b(top, 0.0, 0.0);
			b.c.f bottom = graph.c();
			graph.b(bottom, 0.0, 0.0);
			layerTop.a(group, top);
			layerBottom.a(group, bottom);
			newNodes.add(top);
			newNodes.add(bottom);

			// With no children, top keeps Integer.MAX_VALUE and bottom keeps 0.
			int minkeepLayerUp = Integer.MAX_VALUE;
			int maxkeepLayerUp = 0;

			// constrain all children between the new nodes
			app.lookup.CompactionNodeCursor nodes2 = hierarchyManager.b(group).a_12();

			while (nodes2.a_4()) {
				b.c.f child2 = nodes2.a_9();
				if (flowFlag) {
					break;
				}
				if (hierarchyManager.a_8(child2)) {
					// subgroup: use its top and bottom nodes
					b.c.f ctop = (b.c.f) layerTop.get(child2);

					constraints.a(nodeMap.get(top), nodeMap.get(ctop),
							0);
					b.c.f cbottom = (b.c.f) layerBottom.get(child2);

					constraints.b(nodeMap.get(bottom), nodeMap.get(cbottom),
							0);
					minkeepLayerUp = Math.min(minkeepLayerUp,
							keepLayerUp.getInt(ctop));
					maxkeepLayerUp = Math.max(maxkeepLayerUp,
							keepLayerUp.getInt(cbottom));
				} else {
					constraints.a(nodeMap.get(top), nodeMap.get(child2),
							0);
					constraints.b(nodeMap.get(bottom), nodeMap.get(child2),
							0);
					minkeepLayerUp = Math.min(minkeepLayerUp,
							layerer.a(child2).b_4());
					maxkeepLayerUp = Math.max(maxkeepLayerUp,
							layerer.a(child2).b_4());
				}
				nodes2.c();
			}
			// The fourth argument grows with graph.c_3(): a value of 50 gives 50000.
			constraints.b(nodeMap.get(top), nodeMap.get(bottom), 0,
					graph.c_3()
							* 1000);
			keepLayerUp.a(top, minkeepLayerUp);
			keepLayerUp.a(bottom, maxkeepLayerUp);
		}
	}

	private void compactLayer(b.f.bJ graph,
			b.f.c.ab constraints,
			b.f.a.f hierarchyManager,
			cS layerer,
			b.c.f group,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.c.s newNodes,
			app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		computeLayerBounds(graph, group, hierarchyManager, layerer,
				layerTop, layerBottom, keepLayerUp);

		b.c.s layerMembers = hierarchyManager.a_7(
				group);
		HashMap layerElements = new HashMap();

		app.lookup.CompactionNodeCursor nodes = layerMembers.a_12();

		while (nodes.a_4()) {
			b.c.f child = nodes.a_9();
			if (flowFlag) {
				break;
			}
			if (!hierarchyManager.a_8(child)) {
				// The first node seen in each layer becomes that layer's representative. Every
				// later node in the same layer is tied to it.
				Integer layerNo = new Integer(layerer.a(child).b_4());
				b.c.f stored = (b.c.f) layerElements.get(layerNo);

				if (stored != null) {
					constraints.b(nodeMap.get(stored),
							nodeMap.get(child));
					if (flowFlag) {
						layerElements.put(layerNo, child);
					}
				} else {
					layerElements.put(layerNo, child);
				}
			}
			nodes.c();
		}
		if (layerElements.size() > 0) {
			// sort one representative per layer
			Collection values = layerElements.values();
			b.c.f[] sorted = new b.c.f[values.size()];

			sorted = (b.c.f[]) values.toArray(sorted);
			// Representatives are sorted with a6 and then chained with 1. Math.min keeps the
			// fourth argument below Integer.MAX_VALUE.
			java.util.Arrays.sort(sorted, new a6(this, layerer));
			// chain consecutive representatives
			if (sorted.length > 1) {
				for (int i = 1; i < sorted.length; i++) {
					b.c.f dist = sorted[i];

					constraints.b(nodeMap.get(sorted[i - 1]),
							nodeMap.get(dist), 1,
							Math.min(1000 * graph.c_3(),
									Integer.MAX_VALUE - 1));
				}
			}
		}
	}

	private void computeLayerBounds(b.f.bJ graph,
			b.c.f group,
			b.f.a.f hierarchyManager,
			cS layerer,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom, app.lookup.CompactionNodeMap keepLayerUp) {
		boolean flowFlag = d6.B;
		b.c.f topNode = null;
		b.c.f bottomNode = null;
		// The search starts at Integer.MAX_VALUE and -1, so the first child always sets both
		// bounds. Strict comparisons mean the first child found at an extreme layer wins.
		int topLayer = Integer.MAX_VALUE;
		int bottomLayer = -1;
		for (app.lookup.CompactionNodeCursor nodes = hierarchyManager.b(
				group).a_12(); nodes.a_4(); nodes.c()) {
			// for each child compute their bounds if it's a group, by
			// recursion, and store the min/max elements
			b.c.f currentNode = nodes.a_9();
			if (flowFlag) {
				return;
			}

			b.c.f currentTop;
			b.c.f currentBottom;
			int n1;
			int n2;

			if (hierarchyManager.a_8(currentNode)) {
				computeLayerBounds(graph, currentNode, hierarchyManager, layerer,
						layerTop, layerBottom, keepLayerUp);
				currentTop = (b.c.f) layerTop.get(currentNode);

				currentBottom = (b.c.f) layerBottom.get(currentNode);
				n1 = keepLayerUp.getInt(currentTop);
				n2 = keepLayerUp.getInt(currentBottom);
				if (flowFlag) {
					n1 = n2 = layerer.a(currentNode).b_4();
					currentTop = currentNode;
					currentBottom = currentNode;
				}
			} else {
				currentTop = currentNode;
				currentBottom = currentNode;
				n1 = n2 = layerer.a(currentNode).b_4();
			}
			if (n2 > bottomLayer) {
				bottomLayer = n2;
				bottomNode = currentBottom;
			}
			if (n1 < topLayer) {
				topLayer = n1;
				topNode = currentTop;
			}
		}

		// Bounds are stored only for real groups; null stands for the whole graph.
		if (group != null) {
			layerTop.a(group, topNode);
			layerBottom.a(group, bottomNode);
			keepLayerUp.a(topNode, topLayer);
			keepLayerUp.a(bottomNode, bottomLayer);
		}
	}

	private int layerIndexOf(b.c.f node, b.f.a.f depot, cS layerer) {
		b.c.f rep = node;

		// If the group has no child outside a group, the group itself is looked up.
		if (depot != null && depot.a_8(node)) {
			// a group is represented by its first child that is no group
			for (app.lookup.CompactionNodeCursor nodes = depot.a_7(node).a_12();
					nodes.a_4(); nodes.c()) {
				b.c.f child = nodes.a_9();
				if (!depot.a_8(child)) {
					rep = child;
					break;
				}
			}
		}

		aq lrp = layerer.a(rep);

		// -1 is returned when the layerer has no entry for the node.
		return lrp != null ? lrp.b_4() : -1;
	}

	private b.c.f[] createDummyNodes(b.f.bJ graph,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.f.c.ab constraints) {
		boolean flowFlag = d6.B;
		b.f.m.h fc = b.f.m.h.a(graph);
		if (fc != null) {
			b.f.a.f hierarchyManager = new b.f.a.f(graph);

			b.c.f[] nodes = graph.a_19();
			int layerCount = fc.a_9().size();
			// One dummy is created between each pair of neighbouring layers, and the dummies are
			// chained in order. With 4 layers there are 3 dummies.
			b.c.f[] dummies = new b.c.f[layerCount - 1];

			for (int i = 0; i < dummies.length; i++) {
				b.c.f dummy = graph.c();

				dummies[i] = dummy;
				if (i > 0) {
					constraints.a(dummies[i - 1], dummy);
				}
				if (flowFlag) {
					break;
				}
			}
			app.lookup.DataProvider ndMap = graph.a(b.f.m.h.f);

			for (int mx = 0; mx < nodes.length; mx++) {
				b.c.f node = nodes[mx];
				b.f.m.f range = (b.f.m.f) ndMap.get(node);
				if (flowFlag) {
					return dummies;
				}
				if (range != null) {
					bp layerAssignment = bp.a(node, graph);

					// For a node whose bounds are 2 and 2 with 4 layers, it is constrained after
					// dummies[1] and before dummies[2]. Groups use their top or bottom proxy
					// instead.
					if (layerAssignment.b() > 0) {
						constraints.b(
								hierarchyManager.a_8(node) ? layerTop.get(node) : node,
								dummies[layerAssignment.b() - 1], 1);
					}
					if (layerAssignment.a() < layerCount - 1) {
						constraints.a(
								hierarchyManager.a_8(node) ? layerBottom.get(node) : node,
								dummies[layerAssignment.a()], 1);
					}
				}
			}
			hierarchyManager.a_10();
			return dummies;
		}
		return null;
	}

	private void applyConstraints(b.f.bJ graph,
			app.lookup.CompactionNodeMap layerTop,
			app.lookup.CompactionNodeMap layerBottom,
			b.f.c.ab constraints, cS layerer,
			int oldLayerCount) {
		boolean flowFlag = d6.B;
		app.lookup.DataProvider tcrcKey = graph.a(aC.a);

		if (tcrcKey == null) {
			return;
		}

		app.lookup.DataProvider tcrcs = (app.lookup.DataProvider) tcrcKey.get(graph);

		if (tcrcs == null) {
			return;
		}

		app.lookup.DataProvider spacingItem = graph.a(b.f.aP.d_2);
		HashMap map = new HashMap();

		if (spacingItem != null) {
			for (app.lookup.CompactionNodeCursor nodes = graph.a_21(); nodes.a_4(); nodes.c()) {
				b.c.f v = nodes.a_9();
				// Rule targets are stored under the spacingItem value when there is one, otherwise
				// under the node. This map turns either kind of key back into the graph node.
				map.put(spacingItem.get(v) != null ? spacingItem.get(v) : v, v);
			}
		} else {
			for (app.lookup.CompactionNodeCursor nodes = graph.a_21(); nodes.a_4(); nodes.c()) {
				b.c.f v = nodes.a_9();
				map.put(v, v);
			}
		}
		b.f.a.f hierarchyManager = new b.f.a.f(graph);

		for (app.lookup.CompactionNodeCursor nodes = graph.a_21(); nodes.a_4(); nodes.c()) {
			b.c.f node = nodes.a_9();
			if (flowFlag) {
				return;
			}
			b.c.q rules = (b.c.q) tcrcs.get(spacingItem != null
					&& spacingItem.get(node) != null ? spacingItem.get(node)
					: node);

			if (rules != null) {
				int nodeLayer = layerIndexOf(node, hierarchyManager,
						layerer);

				for (app.lookup.ObjectCursor it = rules.a_8(); it.a_4(); it.c()) {
					Object con = it.a_6();
					if (!(con instanceof v)) {
						continue;
					}
					v cc = (v) con;
					b.c.f other = (b.c.f) map.get(cc
							.a_5());
					byte type = cc.a_4();
					// Type 0 is applied only when both ends are currently in the same layer.
					if (type == 0) {
						if (nodeLayer != layerIndexOf(other,
								hierarchyManager, layerer)) {
							continue;
						}
						if (hierarchyManager.a_8(node)
								&& hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerTop
									.get(node);

							b.c.f ot = (b.c.f) layerTop
									.get(other);

							if (nt != null && ot != null) {
								constraints.b(ot, nt);
							}
						} else if (hierarchyManager.a_8(node)) {
							b.c.f nt = (b.c.f) layerTop
									.get(node);

							if (nt != null) {
								constraints.b(other, nt);
							}
						} else if (hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerTop
									.get(other);
							if (nt != null) {
								constraints.b(nt, node);
							}
						} else {
							constraints.b(other, node);
						}
					} else if (type == -1) {
						int otherLayer = layerIndexOf(other,
								hierarchyManager, layerer);

						// The rule is dropped if the other end already lies above. The distance is
						// capped by the current gap: c() = 3 with layers 2 and 4 gives 2.
						if (otherLayer < nodeLayer) {
							continue;
						}
						int factor = Math.min(cc.c(),
								otherLayer - nodeLayer);
						if (hierarchyManager.a_8(node)
								&& hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerBottom
									.get(node);

							b.c.f ot = (b.c.f) layerTop
									.get(other);

							if (nt != null && ot != null) {
								constraints.a(ot, nt, factor,
										cc.b());
							}
						} else if (hierarchyManager.a_8(node)) {
							b.c.f nt = (b.c.f) layerBottom
									.get(node);

							if (nt != null) {
								constraints.a(other, nt, factor,
										cc.b());
							}
						} else if (hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerTop
									.get(other);

							if (nt != null) {
								constraints.a(nt, node, factor,
										cc.b());
							}
						} else {
							constraints.a(other, node, factor,
									cc.b());
						}
					} else if (type == 1) {
						int otherLayer = layerIndexOf(other,
								hierarchyManager, layerer);

						if (otherLayer > nodeLayer) {
							continue;
						}
						int factor = Math.min(cc.c(),
								nodeLayer - otherLayer);
						if (hierarchyManager.a_8(node)
								&& hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerTop.get(node);

							b.c.f ot = (b.c.f) layerBottom.get(other);

							if (nt != null && ot != null) {
								constraints.b(ot, nt, factor,
										cc.b());
							}
						} else if (hierarchyManager.a_8(node)) {
							b.c.f nt = (b.c.f) layerTop.get(node);

							if (nt != null) {
								constraints.b(other, nt, factor,
										cc.b());
							}
						} else if (hierarchyManager.a_8(other)) {
							b.c.f nt = (b.c.f) layerBottom
									.get(other);

							if (nt != null) {
								constraints.b(nt, node, factor,
										cc.b());
							}
						} else {
							constraints.b(other, node, factor,
									cc.b());
						}
					} else if (type == 2) {
						// Only a top-level node in layer 0 is fixed to the first layer. Type -2
						// works the same way for the last of the old layers.
						if (nodeLayer != 0
								|| hierarchyManager.a_5(node) != null) {
							continue;
						}
						if (hierarchyManager.a_8(node)) {
							constraints.a((b.c.f) layerTop
									.get(node));
						} else {
							constraints.a(node);
						}
					} else if (type == -2 && nodeLayer == oldLayerCount - 1
							&& hierarchyManager.a_5(node) == null) {
						if (hierarchyManager.a_8(node)) {
							constraints.b((b.c.f) layerBottom
									.get(node));
						} else {
							constraints.b(node);
						}
					}
				}
			}
		}
		hierarchyManager.a_10();
	}

	protected void compactEdges(b.f.bJ graph,
			b.f.c.ab constraints, cS layerer) {
		boolean flowFlag = d6.B;
		b.f.a.f hierarchyManager = new b.f.a.f(graph);
		for (b.c.t edges = graph.a_22(); edges.a_4(); edges.c()) {
			b.c.e currentEdge = edges.a_8();
			b.c.f source = currentEdge.a_6();
			b.c.f target = currentEdge.b_4();
			aq lrpSource = layerer.a(source);
			aq lrpTarget = layerer.a(target);

			if (flowFlag) {
				return;
			}
			if (lrpSource != null && lrpTarget != null) {
				// Edges at groups are skipped here; constrainLayerPairs handles them.
				if (hierarchyManager.a_8(source) || hierarchyManager.a_8(target)) {
					continue;
				}
				int topIndex = lrpSource.b_4();
				int bottomIndex = lrpTarget.b_4();
				// parent groups of both end nodes
				b.c.f commonParentGroup = hierarchyManager
						.a_5(source);
				b.c.f commonParentGroup2 = hierarchyManager
						.a_5(target);
				Object nodeSource = nodeMap.get(source);
				Object nodeTarget = nodeMap.get(target);

				// If both ends have the same parent and it keeps its layers, no constraint is
				// added here, because compactLayer has already fixed that order. The same holds
				// when the parents differ and both keep their layers.
				if (commonParentGroup == commonParentGroup2
						&& !isKeepLayer(commonParentGroup, graph, hierarchyManager)) {
					if (topIndex < bottomIndex) {
						constraints.b(nodeSource, nodeTarget, 1,
								100 * graph.c_3());
					} else if (bottomIndex < topIndex) {
						constraints.a(nodeTarget, nodeSource, 1);
					} else {
						// Ends that are already in the same layer are tied to each other.
						constraints.b(nodeSource, nodeTarget);
					}
				} else if (commonParentGroup != commonParentGroup2
						&& (!isKeepLayer(commonParentGroup, graph, hierarchyManager)
								|| !isKeepLayer(commonParentGroup2, graph, hierarchyManager))) {
					if (topIndex < bottomIndex) {
						constraints.a(nodeSource, nodeTarget, 1);
					} else if (bottomIndex < topIndex) {
						constraints.a(nodeTarget, nodeSource, 1);
					} else {
						constraints.b(nodeSource, nodeTarget);
					}
				}
			}
		}
		hierarchyManager.a_10();
	}

	/*
	 * Whether the node or one of its ancestors is marked to keep its layers;
	 * for null the mark of the graph decides.
	 */
	private boolean isKeepLayer(b.c.f node,
			app.lookup.CompactionGraph graph,
			b.f.a.f hierarchyManager) {
		// If the graph has no KEEP_LAYERS entry, nothing keeps its layers.
		if (keepLayersKey == null) {
			return false;
		} else {
			if (node == null) {
				return keepLayersKey.getBool(graph);
			} else {
				return keepLayersKey.getBool(node)
						|| isKeepLayer(hierarchyManager.a_5(node),
								graph, hierarchyManager);
			}
		}
	}

	private LayerCompactor() {
	}

	LayerCompactor(cb marker) {
		this();
	}

}
