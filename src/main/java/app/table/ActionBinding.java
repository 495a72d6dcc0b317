package app.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import app.layout.GraphData;
import app.graph.view.GroupingManager;
import app.graph.view.LabelLayout;
import app.lookup.Change;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.Insert;
import app.lookup.NodeCursor;
import app.model.graph.Block;
import app.model.graph.Group2;
import app.model.graph.GraphStore;
import app.model.graph.NodeState;
import app.model.graph.Root;
import app.model.graph.Subgraph;

/**
 * The {@link ActionBinding} class provides functionality for the removal of elements from a
 * {@link Document}.
 */
public class ActionBinding extends AbstractAction {
	public static final int BENDS = 0x01;
	public static final int EDGES = 0x02;
	public static final int ANNOTATIONS = 0x04;

	public static final int NODES = 0x08;
	public static final int GROUP_NODES = 0x10;
	public static final int ROOT_NODES = 0x20;

	public static final int ANCHORS = 0x40;
	public static final int BLOCKS = 0x80;
	public static final int NODE_STATES = 0x100;
	public static final int ANIMATIONS = 0x200;

	/**
	 * Covers every bit from 0x001 to 0x200, so the value is 0x3FF.
	 */
	public static final int ALL_FLAGS = BENDS | EDGES | ANNOTATIONS | ANCHORS | BLOCKS |
			NODE_STATES | ANIMATIONS | NODES | GROUP_NODES | ROOT_NODES;

	public static final int NODE_MASK = NODES | GROUP_NODES | ROOT_NODES;
	/**
	 * 0x3FF & ~0x180 = 0x27F: blocks and node states are only processed once their flags are set
	 * explicitly.
	 */
	private static final int DEFAULT_FLAGS = ALL_FLAGS & ~(BLOCKS | NODE_STATES);

	private final GraphView context;
	private int flags;
	private boolean keepRoots;

	/**
	 * Set by acceptsBlock or acceptsNodeState for the node being processed. acceptsNode reads it
	 * to keep root nodes, and prepareNode and finishNode reset it.
	 */
	private boolean matched;
	private Map
			blockMap;
	private Map
			nodeStateMap;
	private Map animationMap;
	/**
	 * Nodes that already got a Change event during one process call. It is null outside process,
	 * so applyToNode must only run from there.
	 */
	private Set handled;

	private boolean recursive;

	/**
	 * Instantiates a new deletion binding.
	 * <p>
	 * This constructor retrieves the active view context when processing actions.
	 *
	 * @see #process(GraphView)
	 * @see #contextFor(ActionEvent)
	 */
	public ActionBinding() {
		// A null view makes contextFor resolve the view from each event.
		this(null);
	}

	/**
	 * Instantiates a new deletion binding for the specified view.
	 *
	 * @param vc The view to bind this action to.
	 * @see #process(GraphView)
	 * @see #contextFor(ActionEvent)
	 */
	public ActionBinding(GraphView vc) {
		super(DefaultActions.DELETE_SELECTION);
		this.context = vc;
		flags = DEFAULT_FLAGS;
	}

	/**
	 * Get the flags applied to this binding.
	 *
	 * @return The flags to apply when processing actions.
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Set the flags to apply to the action binding.
	 *
	 * @param value The new flags to process.
	 */
	public void setFlags(int value) {
		this.flags = value;
	}

	/**
	 * Returns whether root nodes are kept once one of their blocks or node states was removed.
	 *
	 * @return <code>true</code> if such root nodes are kept; <code>false</code> otherwise.
	 */
	public boolean isKeepingRoots() {
		return keepRoots;
	}

	/**
	 * Sets whether root nodes are kept once one of their blocks or node states was removed.
	 *
	 * @param yesno Whether or not such root nodes should be kept.
	 */
	public void setKeepingRoots(boolean yesno) {
		this.keepRoots = yesno;
	}

	/**
	 * Get whether changes are also reported for the mirror node provided by the graph's update handler.
	 *
	 * @return <code>true</code> if the mirror node is included. Otherwise, <code>false</code>.
	 */
	public boolean isRecursive() {
		return recursive;
	}

	/**
	 * Set whether changes are also reported for the mirror node provided by the graph's update handler.
	 *
	 * @param value If <code>true</code> then include the mirror node.
	 */
	public void setRecursive(boolean value) {
		this.recursive = value;
	}

	/**
	 * Indicates whether an annotation should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #ANNOTATIONS} flag is set and the annotation is visible.
	 *
	 * @param edge the edge to check
	 * @param ann the annotation to check
	 * @return <code>true</code> if the annotation should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsAnnotation(Edge edge, Annotation ann) {
		return (getFlags() & ANNOTATIONS) == ANNOTATIONS && ann.isVisible();
	}

	/**
	 * Indicates whether an edge bend should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #BENDS} flag is set and the bend is active.
	 *
	 * @param edge the edge to check
	 * @param bend the bend to check
	 * @return <code>true</code> if the bend should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsBend(Edge edge, BendOffset bend) {
		return (getFlags() & BENDS) == BENDS && bend.isActive();
	}

	/**
	 * Indicates whether an edge should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #EDGES} flag is set and the edge is selected, or if an
	 * animation at one of its ends is accepted.
	 *
	 * @param graph the graph to check
	 * @param edge the edge to check
	 * @return <code>true</code> if the edge should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsEdge(Document graph, Edge edge) {
		// && binds tighter than ||. An accepted animation at either end removes the edge even when
		// EDGES is clear or the edge is unselected.
		return (getFlags() & EDGES) == EDGES && graph.isEdgeSelected(edge) ||
				acceptsEdgeEnd(graph, edge, true) || acceptsEdgeEnd(graph, edge, false);
	}

	private boolean acceptsEdgeEnd(Document graph, Edge edge, boolean source) {
		// True means the source end and false the target end.
		AnimationKey animation = AnimationKey.of(graph, edge, source);
		return animation != null && acceptsAnimation(source ? edge.getSourceNode() : edge.getTargetNode(), animation);
	}

	/**
	 * Indicates whether an anchor should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #ANCHORS} flag is set and any of the following is true:
	 * <ul>
	 * <li> The anchor is <em>fixed</em>.
	 * <li> The anchor maps to an accepted {@link Block}
	 * <li> The anchor maps to an accepted {@link NodeState}
	 * <li> The anchor maps to an accepted {@link AnimationKey}
	 * </ul>
	 *
	 * @param node the node owning the anchor
	 * @param anchor the anchor to check
	 * @return <code>true</code> if the anchor should be removed; <code>false</code> otherwise.
	 * @see #acceptsBlock(GraphNode, Block)
	 * @see #acceptsNodeState(GraphNode, NodeState)
	 * @see #acceptsAnimation(GraphNode, AnimationKey)
	 */
	protected boolean acceptsAnchor(GraphNode node, GraphElement anchor) {
		// The three maps exist only between prepareNode and finishNode. Outside processNode, any
		// non-fixed anchor with ANCHORS set throws a NullPointerException.
		return (getFlags() & ANCHORS) == ANCHORS &&
				(anchor.isFixed() ||
						(blockMap.containsKey(anchor) && acceptsBlock(node, (Block) blockMap.get(anchor))) ||
						(nodeStateMap.containsKey(anchor) && acceptsNodeState(node, (NodeState) nodeStateMap.get(anchor))) ||
						(animationMap.containsKey(anchor) && acceptsAnimation(node, (AnimationKey) animationMap.get(anchor))));
	}

	/**
	 * Indicates whether a block should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #BLOCKS} flag is set and the block is selected.
	 *
	 * @param node the node being processed.
	 * @param entity the block entity to check.
	 * @return <code>true</code> if the block should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsBlock(GraphNode node, Block entity) {
		boolean ret = (getFlags() & BLOCKS) == BLOCKS && entity.isSelected();
		// Accumulates and is never cleared here, so one accepted block keeps matched true for the
		// rest of the node.
		matched |= ret;
		return ret;
	}

	/**
	 * Indicates whether a node state should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #NODE_STATES} flag is set and the node state is selected.
	 *
	 * @param node the node being processed.
	 * @param entity the node state to check.
	 * @return <code>true</code> if the node state should be removed; <code>false</code> otherwise.
	 * @see NodeState#isSelected()
	 */
	protected boolean acceptsNodeState(GraphNode node, NodeState entity) {
		boolean ret = (getFlags() & NODE_STATES) == NODE_STATES && entity.isSelected();
		matched |= ret;
		return ret;
	}

	/**
	 * Indicates whether a node should be removed or not.
	 * <p>
	 * A selected node is accepted if the flag for its kind is set: {@link #ROOT_NODES} if its
	 * {@link Realizer} is a {@link Root}, {@link #GROUP_NODES} for group nodes and {@link #NODES} otherwise.
	 * If {@link #isKeepingRoots()} is set, a root node is <em>not</em> removed once one of its
	 * {@link Block} or {@link NodeState} objects has been accepted.
	 *
	 * @param graph the graph instance to check.
	 * @param node the node to check.
	 * @return <code>true</code> if the node should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsNode(Document graph, GraphNode node) {
		final int mask = getFlags();
		if(graph.isNodeSelected(node)) {
			Realizer r = DefaultActions.realizerOf(graph, node);
			if(r instanceof Root) {
				// With keepRoots on, a root whose block or node state was accepted earlier in this
				// node's pass survives.
				return (mask & ROOT_NODES) == ROOT_NODES && (!this.isKeepingRoots() || !matched);
			} else {
				GroupingManager um = GroupingManager.forGraph(graph);
				// Without a grouping manager, every non-root node counts as a plain node.
				boolean isGroup = um != null && um.isGroupNode(node);
				return isGroup ? (mask & GROUP_NODES) == GROUP_NODES : (mask & NODES) == NODES;
			}
		}

		return false;
	}

	/**
	 * Indicates whether an animation should be removed or not.
	 * <p>
	 * Returns <code>true</code> if the {@link #ANIMATIONS} flag is set and the animation is active.
	 *
	 * @param node the node to check
	 * @param key the animation to check
	 * @return <code>true</code> if the animation should be removed; <code>false</code> otherwise.
	 */
	protected boolean acceptsAnimation(GraphNode node, AnimationKey key) {
		return (getFlags() & ANIMATIONS) == ANIMATIONS && key.isActive();
	}

	/**
	 * Process a specific node.
	 * @param g the graph instance to process
	 * @param node the node to process
	 */
	protected void processNode(Document g, GraphNode node) {
		// prepareNode fills the maps that acceptsAnchor reads, and finishNode drops them, so this
		// order is required.
		prepareNode(g, node);
		applyToNode(g, node);
		finishNode(g, node);
	}

	private void applyToNode(Document g, GraphNode node) {
		LabelLayout ll = null;

		Realizer r = DefaultActions.realizerOf(g, node);
		// Must run before acceptsNode: it sets matched, which the root check in acceptsNode
		// depends on.
		boolean nodeChange = containsAccepted(r, node);
		boolean reject = acceptsNode(g, node);

		// The mirror is notified when the node changes or is removed. Its visible label layout
		// stays invalid until this method ends.
		if((nodeChange || reject) && isRecursive() && g.getUpdateHandler() != null) {
			GraphNode gn = g.getUpdateHandler().mirrorOf(node);
			if(gn != null) {
				// handled.add returns false for a repeat, so each node gets at most one Change
				// event per process call.
				if(handled.add(gn)) {
					g.fireNodesEvent(new Change(gn).toEvent());
				}

				// Invalidated while the node is processed, restored at the end.
				LabelLayout tmp = g.getRealizer(gn).getLabelLayout();
				// Only a visible label is invalidated, so ll stays null and nothing is restored
				// otherwise.
				if(tmp != null && tmp.isLabelVisible()) {
					tmp.setLayoutValid(false);
					ll = tmp;
				}
			}
		}

		if(nodeChange) {
			if(handled.add(node)) {
				g.fireNodesEvent(new Change(node).toEvent());
			}

			// Incident edges are only announced when the node has any.
			if(node.getDegree() > 0) {
				g.fireEdgesEvent(node.incidentEdges());
			}
		}

		if(r instanceof Root) {
			GraphStore store = ((Root) r).getStore();
			// Indices count down to 1. Block 0 is handled separately below depending on how many
			// blocks exist.
			for(int blockIx = store.blockCount(); blockIx-- > 1; ) {
				acceptsBlockTree(node, store.blockAt(blockIx));
			}

			// With several blocks, block 0 is an ordinary tree. With one, only its children are
			// walked, and the block itself is collapsed only if it has children.
			if(store.blockCount() > 1) {
				acceptsBlockTree(node, store.blockAt(0));
			} else {
				Block block = store.blockAt(0);
				for(int blkIx = block.childBlockCount(); blkIx-- > 0; ) {
					acceptsBlockTree(node, block.childBlockAt(blkIx));
				}

				if(acceptsBlock(node, block) && block.childBlockCount() > 0) {
					collapseBlock(node, block);
				}
			}

			// Same scheme as the blocks: node state 0 is only reset as a whole when it has
			// children.
			for(int stateIx = store.nodeStateCount(); stateIx-- > 1; ) {
				acceptsNodeStateTree(node, store.nodeStateAt(stateIx));
			}

			if(store.nodeStateCount() > 1) {
				acceptsNodeStateTree(node, store.nodeStateAt(0));
			} else {
				NodeState state = store.nodeStateAt(0);
				for(int nsIx = state.childCount(); nsIx-- > 0; ) {
					acceptsNodeStateTree(node, state.childAt(nsIx));
				}

				if(acceptsNodeState(node, state) && state.childCount() > 0) {
					resetNodeState(node, state);
				}
			}
		}

		// Counting down keeps the lower, unvisited indices valid after removeAnimationAt(i).
		for(int i = r.animationCount(); i-- > 0; ) {
			AnimationKey key = r.animationAt(i);
			if(acceptsAnimation(node, key)) {
				removeAnimation(r, key, i);
			}
		}

		// Reverse order, so removing an anchor does not shift the ones still to visit.
		for(int i = r.anchorCount(); i-- > 0; ) {
			GraphElement entity = r.anchorAt(i);
			if(acceptsAnchor(node, entity)) {
				removeAnchor(r, entity, i);
			}
		}

		// The node is deleted last, because r and the node are used by every step above.
		if(reject) {
			removeNode(g, node);
		}

		if(ll != null) {
			ll.setLayoutValid(true);
		}
	}

	private void prepareNode(Document g, GraphNode node) {
		matched = false;
		// Fresh maps per node, so anchors from a previous node are never matched.
		blockMap = new HashMap();
		nodeStateMap = new HashMap();
		animationMap = new HashMap();

		final Realizer r = DefaultActions.realizerOf(g, node);
		if(r.anchorCount() > 0) {
			final Root root = r instanceof Root ? (Root) r : null;
			final boolean hasRoot = root != null;

			for(int j = 0, dj = r.anchorCount(); j < dj; ++j) {
				GraphElement anchor = r.anchorAt(j);
				GraphData o = anchor.getData();

				// An anchor lands in at most one map: lookup data wins, and Subgraph and Group2
				// data count only on a Root. Keys that resolve to null stay unmapped.
				if(o instanceof RealizerLookup) {
					AnimationKey key = RealizerLookup.find(r, anchor.getKey());
					if(key != null) {
						animationMap.put(anchor, key);
					}
					continue;
				}
				if(hasRoot) {
					if(o instanceof Subgraph) {
						Block b = Subgraph.blockOf(root, anchor.getKey());
						if(b != null) {
							blockMap.put(anchor, b);
						}
						continue;
					}

					if(o instanceof Group2) {
						NodeState ng = Group2.nodeStateOf(root, anchor.getKey());
						if(ng != null) {
							nodeStateMap.put(anchor, ng);
						}
					}
				}

			}
		}
	}

	/**
	 * Drops the per-node maps and the match state so they do not leak into the next node.
	 */
	private void finishNode(Document g, GraphNode node) {
		// Clear caches
		animationMap = null;
		nodeStateMap = null;
		blockMap = null;
		matched = false;
	}

	public void actionPerformed(ActionEvent e) {
		GraphView vc = contextFor(e);
		if(vc != null) {
			process(vc);
			vc.getGraph().resetEditModes();
		}
	}

	/**
	 * Process a specific view output.
	 * @param vc the view to process.
	 */
	public void process(GraphView vc) {
		Document g = vc.getGraph();
		// endBatch sits in finally so the batch is closed even when processing throws.
		g.beginBatch();
		try {
			// All edges run before any node, so edge decisions see every node still present.
			for(EdgeCursor ec = g.allEdges(); ec.valid(); ec.next()) {
				Edge current = ec.edge();
				processEdge(g, current);
			}

			// New per call, so Change events from an earlier run do not suppress this run's
			// events.
			handled = new HashSet();
			GroupingManager um = g.getUpdateHandler();
			if(um == null) {
				for(final NodeCursor nc = g.allNodes(); nc.valid(); nc.next()) {
					processNode(g, nc.node());
				}
			} else {
				// Gather the nodes through the grouping manager before processing them.
				final ArrayList target = new ArrayList(g.nodeCount());
				um.forEachNode(um.rootOf(g), new NodeCollector(this, target));

				for(Iterator itr = target.iterator(); itr.hasNext(); ) {
					GraphNode current = (GraphNode) itr.next();
					processNode(g, current);
				}

			}
			handled = null;
		} finally {
			g.endBatch();
		}
	}

	/**
	 * Processes the specified edge.
	 * <p>
	 * Removes the bends and annotations accepted by {@link #acceptsBend(Edge, BendOffset)} and
	 * {@link #acceptsAnnotation(Edge, Annotation)}, then removes the edge if {@link #acceptsEdge(Document, Edge)} accepts it.
	 *
	 * @param g the graph instance to process
	 * @param edge the edge to process.
	 * @see Document#deleteEdge(Edge)
	 */
	protected void processEdge(Document g, Edge edge) {
		Curve curve = g.getEdgeRealizer(edge);

		if(curveAccepts(curve, edge)) {
			g.fireEdgesEvent(new Insert(edge).toEvent());
			// The realizer is read again after the event, so the loops below work on whatever
			// realizer the edge holds now.
			curve = g.getEdgeRealizer(edge);
		}

		for(BendIterator bends = curve.bends(); bends.hasNext(); bends.next()) {
			if(acceptsBend(edge, bends.current())) {
				removeBend(curve, bends.current());
			}
		}

		// Counting down keeps unvisited annotation indices stable while removing.
		for(int ix = curve.annotationCount(); ix-- > 0; ) {
			Annotation ann = curve.annotationAt(ix);
			if(acceptsAnnotation(edge, ann)) {
				removeAnnotation(curve, ann, ix);
			}
		}

		if(acceptsEdge(g, edge)) {
			removeEdge(g, edge);
		}
	}

	/**
	 * Gets the view for this event.
	 *
	 * @param ae The event to extract a view, if available.
	 * @return The view to process, or <code>null</code> if there is none.
	 */
	protected GraphView contextFor(ActionEvent ae) {
		return DefaultActions.contextOf(ae, context);
	}


	/**
	 * True if processEdge would remove at least one bend or annotation. It returns at the first
	 * hit.
	 */
	boolean curveAccepts(Curve curve, Edge edge) {
		for(BendIterator bends = curve.bends(); bends.hasNext(); bends.next()) {
			if(acceptsBend(edge, bends.current())) {
				return true;
			}
		}

		if(curve.annotationCount() > 0) {
			for(int ix = 0; ix < curve.annotationCount(); ++ix) {
				if(acceptsAnnotation(edge, curve.annotationAt(ix))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Walks the block and node state trees depth-first with a stack and stops at the first
	 * accepted item. Because of that, matched may be set even though later items were never
	 * checked.
	 */
	boolean containsAccepted(Realizer parent, GraphNode node) {
		final boolean root = parent instanceof Root;

		if(root) {
			GraphStore store = ((Root) parent).getStore();

			ArrayList blocks = new ArrayList();
			blocks.addAll(store.getBlocks());
			while(!blocks.isEmpty()) {
				// Takes from the end of the list, so children added below are visited before their
				// siblings.
				final Block blk = (Block) blocks.remove(blocks.size() - 1);
				if(acceptsBlock(node, blk)) {
					return true;
				}

				blocks.addAll(blk.childBlocks());
			}

			blocks.clear();
			blocks.addAll(store.getNodeStates());

			while(!blocks.isEmpty()) {
				final NodeState state = (NodeState) blocks.remove(blocks.size() - 1);
				if(acceptsNodeState(node, state)) {
					return true;
				}

				blocks.addAll(state.children());
			}
		}

		if(parent.animationCount() > 0) {
			for(Iterator itr = parent.animations(); itr.hasNext(); ) {
				if(acceptsAnimation(node, (AnimationKey) itr.next())) {
					return true;
				}
			}
		}

		if(parent.anchorCount() > 0) {
			for(int ix = 0; ix < parent.anchorCount(); ++ix) {
				if(acceptsAnchor(node, parent.anchorAt(ix))) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Post-order: descendants, last child first, are collapsed before the block itself. Returns
	 * true if this block or any descendant was accepted.
	 */
	boolean acceptsBlockTree(GraphNode node, Block block) {
		boolean proceed = false;
		for(int blIx = block.childBlockCount(); blIx-- > 0; ) {
			proceed |= acceptsBlockTree(node, block.childBlockAt(blIx));
		}

		if(acceptsBlock(node, block)) {
			collapseBlock(node, block);
			return true;
		}

		return proceed;
	}

	boolean acceptsNodeStateTree(GraphNode node, NodeState state) {
		boolean proceed = false;
		for(int nsIx = state.childCount(); nsIx-- > 0; ) {
			proceed |= acceptsNodeStateTree(node, state.childAt(nsIx));
		}

		if(acceptsNodeState(node, state)) {
			resetNodeState(node, state);
			return true;
		}

		return proceed;
	}

	/**
	 * Removes the specified edge from the graph.
	 * <p>
	 * After successful return, the edge node may be invalid and should not be used.
	 *
	 * @param graph the graph instance to process.
	 * @param edge the edge to remove.
	 * @see Document#deleteEdge(Edge)
	 */
	protected void removeEdge(Document graph, Edge edge) {
		graph.deleteEdge(edge);
	}

	/**
	 * Removes the specified annotation from its curve realizer.
	 *
	 * @param curve the owner of the annotation
	 * @param entity the annotation to remove.
	 * @param index the index of the annotation instance in the specified curve.
	 * @see Curve#removeAnnotation(Annotation)
	 */
	protected void removeAnnotation(Curve curve, Annotation entity, int index) {
		curve.removeAnnotation(entity);
	}

	/**
	 * Removes the specified bend from its curve realizer.
	 *
	 * @param edge the owner of the bend
	 * @param entity the entity to remove.
	 * @see Curve#removeBend(BendOffset)
	 */
	protected void removeBend(Curve edge, BendOffset entity) {
		edge.removeBend(entity);
	}

	/**
	 * Removes the specified node from its graph instance.
	 *
	 * @param graph the owner of the node
	 * @param node the node to remove.
	 * @see Document#deleteNode(GraphNode)
	 */
	protected void removeNode(Document graph, GraphNode node) {
		graph.deleteNode(node);
	}

	/**
	 * Removes the specified anchor from the {@link Realizer} that posseses it.
	 * <p>
	 * After successful return, the provided entity should no longer be used.
	 *
	 * @param owner the owner of the entity
	 * @param entity the entity to remove.
	 * @param index the index of the entity in the anchor collection.
	 * @see Realizer#removeAnchor(GraphElement)
	 */
	protected void removeAnchor(Realizer owner, GraphElement entity, int index) {
		owner.removeAnchor(entity);
	}

	/**
	 * Removes the specified animation from the {@link Realizer} that posseses it.
	 * <p>
	 * After successful return, the provided entity should no longer be used.
	 *
	 * @param owner the owner of the entity
	 * @param key the entity to remove.
	 * @param index the index of the entity in the animation collection.
	 * @see Realizer#removeAnimationAt(int)
	 */
	protected void removeAnimation(Realizer owner, AnimationKey key, int index) {
		// Removes by index, not by key, so the index must be the key's current position.
		owner.removeAnimationAt(index);
	}

	/**
	 * Collapses the specified block element.
	 *
	 * @param node the owner of the entity
	 * @param entity the entity to use.
	 * @see Block#collapse()
	 */
	protected void collapseBlock(GraphNode node, Block entity) {
		entity.collapse();
	}

	/**
	 * Resets the specified node state.
	 *
	 * @param node the owner of the entity
	 * @param entity the entity to reset.
	 * @see NodeState#reset()
	 */
	protected void resetNodeState(GraphNode node, NodeState entity) {
		entity.reset();
	}
}
