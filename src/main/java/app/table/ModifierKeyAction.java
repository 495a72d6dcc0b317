package app.table;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * ModifierKeyAction selects or deselects nodes, edges and their parts, depending on
 * which of them are currently selected.
 */
public class ModifierKeyAction extends AbstractAction {

  /** Bit for nodes */
  public static final int NODE_MASK = 1;
  /** Bit for edges */
  public static final int EDGE_MASK = 2;
  /** Bit for the elements of an edge's curve */
  public static final int BEND_MASK = 8;
  /** Bit for the items of a node's realizer */
  public static final int NODE_LABEL_MASK = 16;
  /** Bit for the items of an edge's curve */
  public static final int EDGE_LABEL_MASK = 32;
  /** Bit for the keys of a node's realizer */
  public static final int PORT_MASK = 64;
  /** Bit for the groups of a node's store */
  public static final int GROUP_MASK = 16384;
  /** Bit for the node lists of a node's store */
  public static final int NODE_LIST_MASK = 32768;

  /**
   * 123 = 1|2|8|16|32|64, which is every bit except GROUP_MASK and NODE_LIST_MASK.
   */
  private static final int INITIAL_MAIN = 123;

  /**
   * 9 = NODE_MASK|BEND_MASK. It is used when nothing was collected.
   */
  private static final int INITIAL_SECONDARY = 9;

  /** All node related bits */
  private static final int NODE_RELATED_MASK = 49233;

  /** All edge related bits */
  private static final int EDGE_RELATED_MASK = 42;

  /**
   * 49152 = GROUP_MASK|NODE_LIST_MASK, the bits for a node's store.
   */
  private static final int STORE_MASK = 49152;

  /**
   * 48 = NODE_LABEL_MASK|EDGE_LABEL_MASK.
   */
  private static final int LABEL_MASK = 48;

  /** All bits */
  public static final int ALL_MASK = 49275;
/**
 * Passed to DefaultActions.viewFor with each event. It is null when the no-argument constructor is
 * used.
 */
private final GraphView context;
  /** holds the main modifiers */
  private int mainModifiers;
  /** holds the secondary modifiers */
  private int secondaryModifiers;
  /** was the action selected */
  private boolean selected;

  /**
   * Constructs the action.
   */
  public ModifierKeyAction(){
    this(null);
  }

  /**
   * Constructs the action.
   */
  public ModifierKeyAction(GraphView graphView) {
    super(DefaultActions.SELECT_ALL.toString());
    this.context=graphView;
    mainModifiers = INITIAL_MAIN;
    secondaryModifiers = INITIAL_SECONDARY;
  }

  /** gets the secondary modifiers */
  public int getSecondaryModifiers() {
    return this.secondaryModifiers;
  }

  /** sets the secondary modifiers */
  public void setSecondaryModifiers(final int mod) {
    // Bits outside ALL_MASK are dropped. For example, 128|1 keeps only 1.
    this.secondaryModifiers = mod & ALL_MASK;
  }

  /** gets the main modifiers */
  public int getModifiers() {
    return this.mainModifiers;
  }

  /** sets the main modifiers */
  public void setModifiers(final int mod) {
    // Bits outside ALL_MASK are dropped.
    this.mainModifiers = mod & ALL_MASK;
  }

  /**
   * Defines whether or not this ModifierKeyAction is selected.
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Defines whether or not this ModifierKeyAction is selected.
   */
  public void setSelected(final boolean selected) {
    this.selected = selected;
  }

  /** called upon the action. */
  public void actionPerformed(final ActionEvent e) {
    final GraphView view = this.contextOf(e);
    // Nothing is applied and edit modes stay as they are when no view is found.
    if (view != null) {
      applyToEditor(view);
      view.getGraph().resetEditModes();
    }
  }
  
 public void applyToEditor(GraphView editor){
   Document graph = editor.getGraph();
   // All selection changes go into one update, and endUpdate runs even if applying throws.
   graph.beginUpdate();
    try{
   	applyToGraph(graph);
    }finally{
   	graph.endUpdate();
    }
    }
 private void applyToGraph(Document graph){
 	// Reads the current selection, reduces it, then writes the result over every node and edge.
 	applyModifiers(graph, filterModifiers(collectModifiers(graph)));		
 }

  /**
   * Reduces the collected modifiers to the ones that are applied.
   * 
   */
  protected int filterModifiers(int mod) {
    final boolean halt = Realizer.halt;
    
    // When selected, a result made only of node and path bits widens to both of them.
    if (this.isSelected()) {
      int state = mod;
      // When nothing was collected, the secondary modifiers are used, masked by the main ones.
      if (state == 0) {
        state = this.getSecondaryModifiers();
        if (!halt)
        	return state & this.getModifiers();
      }
      // Holds for any subset of NODE_MASK|BEND_MASK, including 0.
      if ((state & (NODE_MASK | BEND_MASK)) == state) {
        state = NODE_MASK | BEND_MASK;
      }
      return state & this.getModifiers();
    }
    int state = mod;
    if (state == 0)
      state = this.getSecondaryModifiers();

    // A selected edge takes priority: only EDGE_MASK is kept.
    if ((state & EDGE_MASK) == EDGE_MASK) {
      state = EDGE_MASK;
    } else if ((state & (NODE_MASK | BEND_MASK)) != 0) {
      // Any node or path bit selects nodes and paths together.
      state = NODE_MASK | BEND_MASK;
      if (halt)
        state = lowestBit(state);
    } else {
      // Otherwise one bit is kept, the lowest one set. For example, 80 (META|BUTTON) gives 16.
      state = lowestBit(state);
    }

    // the LABEL_MASK is used as a whole!
    if ((state & LABEL_MASK) != 0) {
      state = LABEL_MASK;
    }
    // Example: collected 80 gives 16, widened to 48, and 48 & 123 = 48.
    return state & this.getModifiers();
  }

  /** Keeps only the lowest set bit. */
  private static int lowestBit(int i) {
    // Two's complement keeps the lowest set bit: 80 & -80 = 16, and 0 stays 0.
    return i & -i;
  }
  
  /** Applies the internal modifiers. */
  protected void applyModifiers(final Document graph,
      final int modifier) {
    // Every node and edge is written. A missing bit deselects, so the previous selection is
    // replaced rather than added to.
    final boolean halt = Realizer.halt;

    final app.lookup.NodeCursor nc = graph.nodes();
    while (nc.ok()) {
      this.applyNodeModifiers(graph, nc.node(), modifier);
      nc.next();
      if (halt)
        break;
    }

    final app.lookup.EdgeCursor ec = graph.edges();
    while (ec.ok()) {
      this.applyEdgeModifiers(graph, ec.edge(), modifier);
      ec.next();
      if (halt)
        break;
    }
  }

  /**
   * Applies the internal modifiers to the corresponding edge.
   */
  protected void applyEdgeModifiers(final Document graph,
      final app.lookup.Edge e, final int mod) {
    final boolean halt = Realizer.halt;

    // EDGE_MASK selects the edge, EDGE_LABEL_MASK its items and BEND_MASK its path elements.
    final boolean selected = (mod & EDGE_MASK) == EDGE_MASK;
    final boolean labelSelected = (mod & EDGE_LABEL_MASK) == EDGE_LABEL_MASK;
    final boolean bendSelected = (mod & BEND_MASK) == BEND_MASK;

    this.setEdgeSelected(graph, e, selected);

    final Curve ele = graph.getCurve(e);
    if (ele.itemCount() > 0) {
      for (int i = 0, length = ele.itemCount(); i < length; i++) {
        this.setItemSelected(graph, ele.getItem(i), labelSelected);
        if (halt)
          return;
      }
    }

    if (ele.elementCount() > 0) {
      final BendIterator cursor = ele.elements();
      while (cursor.ok()) {
        this.setItemSelected(graph, cursor.current(), bendSelected);
        cursor.next();
        if (halt)
          break;
      }
    }
  }

/**
* Applies the internal modifiers to the corresponding node.
 */
protected void applyNodeModifiers(final Document graph,
    final app.lookup.GraphNode n, final int mod) {
  final boolean halt = Realizer.halt;
  // NODE_MASK selects the node, NODE_LABEL_MASK its realizer items, PORT_MASK its keys, and
  // GROUP_MASK and NODE_LIST_MASK the groups and node lists of its store.
  final boolean nodeSelected = (mod & NODE_MASK) == NODE_MASK;
  final boolean itemSelected = (mod & NODE_LABEL_MASK) == NODE_LABEL_MASK;
  final boolean portSelected = (mod & PORT_MASK) == PORT_MASK;
  final boolean groupSelected = (mod & GROUP_MASK) == GROUP_MASK;
  final boolean nodeListSelected = (mod & NODE_LIST_MASK) == NODE_LIST_MASK;

  this.setNodeSelected(graph, n, nodeSelected);
  final Realizer realizer = graph.getRealizer(n);

  // an early stop skips the keys, a stop among the keys skips unwrapping
  boolean stopped = false;
  boolean unwrap = true;
  if (realizer.itemCount() > 0) {
    for (int i = 0, length = realizer.itemCount(); i < length; i++) {
      this.setItemSelected(graph, realizer.getItem(i), itemSelected);
      if (halt) {
        stopped = true;
        break;
      }
    }
  }

  if (!stopped && realizer.keyCount() > 0) {
    for (final Iterator iterator = realizer.keys(); iterator.hasNext();) {
      this.setPortSelected(graph, (AnimationKey) iterator.next(), portSelected);
      if (halt) {
        unwrap = false;
        break;
      }
    }
  }

  // A composite realizer is unwrapped once to reach the realizer that holds the store.
  final Realizer nr = unwrap && realizer instanceof CompositeRealizer ? ((CompositeRealizer) realizer)
      .getRealizer() : realizer;

  // The same store is cast to both Group and NodeList2, so a Root's store must be both or a
  // ClassCastException follows.
  if (nr instanceof app.model.graph.Root) {
    final app.model.graph.GraphStore g = ((app.model.graph.Root) nr).getStore();
    applyGroupModifiers(graph, (app.model.graph.Group) g, groupSelected);
    applyNodeListModifiers(graph, (app.model.graph.NodeList2) g, nodeListSelected);
  }
}

/**
 * Depth first. A block with children must be a Group, since it is cast to one for the recursion.
 */
private void applyGroupModifiers(final Document graph, final app.model.graph.Group group,
    final boolean selected) {
  final boolean halt = Realizer.halt;
  int i = 0;
  final int c = group.blockCount();
  while (i < c) {
    final app.model.graph.Block p = group.getBlock(i);
    this.setBlockSelected(graph, p, selected);
  
    if (p.blockCount() > 0)
      this.applyGroupModifiers(graph, (app.model.graph.Group) p,
          selected);
    i++;
    if (halt)
      break;
  }
}

/**
 * Depth first. A state with children must be a NodeList2, since it is cast to one for the
 * recursion.
 */
private void applyNodeListModifiers(final Document graph, final app.model.graph.NodeList2 list,
    final boolean selected) {
  final boolean halt = Realizer.halt;
  int i = 0;
  final int c = list.stateCount();

  while (i < c) {
    final app.model.graph.NodeState p = list.getState(i);
    this.setNodeStateSelected(graph, p, selected);
    if (p.stateCount() > 0) {
      this.applyNodeListModifiers(graph, (app.model.graph.NodeList2) p,
          selected);
    }
    i++;
    if (halt)
      break;
  }
}

/**
* Collects the bits of everything that is currently selected in the graph.
*/
protected int collectModifiers(final Document graph) {
  // Collects what is selected, limited to the main modifiers.
  final boolean halt = Realizer.halt;
  int i = 0;
  final int mask = this.getModifiers();

  // The node walk runs only when some node bit is enabled, and the edge walk only when some edge
  // bit is.
  if ((mask & NODE_RELATED_MASK) != 0) {
    final app.lookup.NodeCursor nc = graph.nodes();
    while (nc.ok()) {
      i |= this.collectNodeModifiers(graph, nc.node());
      nc.next();
      if (halt)
        return i & mask;
    }
  }

  if ((mask & EDGE_RELATED_MASK) != 0) {
    final app.lookup.EdgeCursor ec = graph.edges();
    while (ec.ok()) {
      final int result = i | this.collectEdgeModifiers(graph, ec.edge());
      if (halt)
        return result;
      i = result;
      ec.next();
    }
  }
  return i & mask;
}

/** Collects the bits of the edge. */
protected int collectEdgeModifiers(final Document graph,
    final app.lookup.Edge e) {
  // Sets EDGE_MASK for a selected edge, EDGE_LABEL_MASK for any selected item and BEND_MASK for any
  // selected element. Each scan stops at its first hit.
  final boolean halt = Realizer.halt;
  int i = 0;
  if (this.isEdgeSelectedIn(graph, e)) {
    i |= EDGE_MASK;
  }
  final Curve curve = graph.getCurve(e);

  int elementState = 0;
  boolean stopped = false;
  if ((i & EDGE_LABEL_MASK) != EDGE_LABEL_MASK && curve.itemCount() > 0) {
    for (int j = 0, k = curve.itemCount(); j < k; j++) {
      final boolean itemSelected = this.isItemSelected(graph, curve.getItem(j));
      if (halt) {
        elementState = itemSelected ? 1 : 0;
        stopped = true;
        break;
      }
      if (itemSelected) {
        i |= EDGE_LABEL_MASK;
        break;
      }
    }
  }
  if (!stopped) {
    elementState = i & BEND_MASK;
  }

  if (elementState != BEND_MASK && curve.elementCount() > 0) {
    final BendIterator cursor = curve.elements();
    while (cursor.ok()) {
      final boolean elementSelected = this.isItemSelected(graph, cursor.current());
      if (halt)
        return elementSelected ? 1 : 0;
      if (elementSelected) {
        i |= BEND_MASK;
        break;
      }
      cursor.next();
    }
  }
  return i;
}

/** Collects the bits of the node. */
protected int collectNodeModifiers(final Document graph,
    final app.lookup.GraphNode n) {
  // Sets NODE_MASK for a selected node, NODE_LABEL_MASK for any selected item and PORT_MASK for any
  // selected key. Each scan stops at its first hit.
  final boolean halt = Realizer.halt;
  int i = 0;
  if (this.isNodeSelectedIn(graph, n)) {
    i |= NODE_MASK;
  }
  final Realizer realizer = graph.getRealizer(n);

  int portState = 0;
  boolean stopped = false;
  if ((i & NODE_LABEL_MASK) != NODE_LABEL_MASK && realizer.itemCount() > 0) {
    for (int j = 0, k = realizer.itemCount(); j < k; j++) {
      final boolean itemSelected = this.isItemSelected(graph, realizer.getItem(j));
      if (halt) {
        portState = itemSelected ? 1 : 0;
        stopped = true;
        break;
      }
      if (itemSelected) {
        i |= NODE_LABEL_MASK;
        break;
      }
    }
  }
  if (!stopped) {
    portState = i & PORT_MASK;
  }

  if (portState != PORT_MASK && realizer.keyCount() > 0) {
    for (final Iterator iterator = realizer.keys(); iterator.hasNext();) {
      if (this.isPortSelected(graph, (AnimationKey) iterator.next())) {
        i |= PORT_MASK;
        break;
      }
    }
  }

  // The store is searched only when the main modifiers enable GROUP_MASK or NODE_LIST_MASK. As
  // when applying, it is cast to both Group and NodeList2.
  if ((this.getModifiers() & STORE_MASK) != 0) {
    final Realizer nr = realizer instanceof CompositeRealizer ? ((CompositeRealizer) realizer)
        .getRealizer()
        : realizer;
        if (nr instanceof app.model.graph.Root) {
        	app.model.graph.GraphStore store = ((app.model.graph.Root) nr).getStore();
        	if ((i & GROUP_MASK) != GROUP_MASK && this.hasSelectedGroup(graph, (app.model.graph.Group) store)) {
        		i |= GROUP_MASK;
        	}
        	if ((i & NODE_LIST_MASK) != NODE_LIST_MASK && this.hasSelectedNodeList(graph, (app.model.graph.NodeList2) store)) {
        		i |= NODE_LIST_MASK;
        	}
        }
        }
  return i;
}

/**
 * Returns true at the first selected block at any depth. An empty group gives false.
 */
private boolean hasSelectedGroup(final Document graph, final app.model.graph.Group group) {
  final boolean halt = Realizer.halt;
  int i = 0;
  int length = group.blockCount();
 
  while (i < length) {
    app.model.graph.Block g = group.getBlock(i);
    final boolean blockSelected = this.isBlockSelected(graph, g);
    if (halt)
      return blockSelected;
    if (blockSelected)
      return true;
    
    if (g.blockCount() > 0 && this.hasSelectedGroup(graph, (app.model.graph.Group) g))
      return true;
    
    i++;
    if (halt)
      break;
  }
  return false;
}

/**
 * Returns true at the first selected state at any depth. An empty list gives false.
 */
private boolean hasSelectedNodeList(final Document graph, final app.model.graph.NodeList2 list) {
  final boolean halt = Realizer.halt;
  int i = 0;
  int length = list.stateCount();
  
  while (i < length) {
    app.model.graph.NodeState nl = list.getState(i);
    final boolean stateSelected = this.isNodeStateSelected(graph, nl);
    if (halt)
      return stateSelected;
    if (stateSelected)
      return true;
    if (nl.stateCount() > 0 && this.hasSelectedNodeList(graph, (app.model.graph.NodeList2) nl))
      return true;
    i++;
    if (halt)
      break;
  }	
  return false;
}



// setting / getting selection states


protected void setPortSelected(final Document graph,
    final AnimationKey p, final boolean b) {
  graph.setPortSelected(p, b);
}


protected void setNodeSelected(final Document graph,
    final app.lookup.GraphNode n, final boolean b) {
  graph.setNodeSelected(n, b);
}


protected void setEdgeSelected(final Document graph,
    final app.lookup.Edge e, final boolean b) {
  graph.setEdgeSelected(e, b);
}


protected void setItemSelected(final Document graph,
    final Label item, final boolean b) {
  graph.setSelected(item, b);
}


/**
 * Curve elements are selected through the graph's bend selection.
 */
protected void setItemSelected(final Document graph,
    final BendOffset element, final boolean b) {
  graph.setBendSelected(element, b);
}

/**
 * Block and node state selection is set on the object itself, not through graph.
 */
protected void setBlockSelected(final Document graph,
    final app.model.graph.Block block, final boolean b) {
  block.setSelected(b);
}

protected void setNodeStateSelected(final Document graph,
    final app.model.graph.NodeState state, final boolean b) {
  state.setSelected(b);
}


protected boolean isItemSelected(final Document graph, final BendOffset p) {
  return graph.isBendSelected(p);
}


protected boolean isItemSelected(final Document graph,
    final Label item) {
  return graph.isSelected(item);
}


protected boolean isEdgeSelectedIn(final Document graph, final app.lookup.Edge e) {
  return graph.isEdgeSelected(e);
}


protected boolean isNodeSelectedIn(final Document graph, final app.lookup.GraphNode n) {
  return graph.isNodeSelected(n);
}


protected boolean isPortSelected(final Document graph, final AnimationKey p) {
  return graph.isPortSelected(p);
}
	protected boolean isBlockSelected(final Document graph, final app.model.graph.Block p) {
	  return p.isSelected();
	}

	protected boolean isNodeStateSelected(final Document graph, final app.model.graph.NodeState p) {
	  return p.isSelected();
	}

/**
 * Override point for finding the target view. Returning null makes actionPerformed do nothing.
 */
protected GraphView contextOf(ActionEvent e){
  return DefaultActions.viewFor(e, context);
}


}
