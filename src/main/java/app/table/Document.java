/*
 * Keeps a graph whose nodes are created as DocumentNode objects and whose edges are created as
 * DocumentEdge objects, each carrying its own realizer that holds geometry, labels, ports, bends,
 * style and selection state. New elements get copies of two prototype realizers. The LayoutGraph
 * side (getNodeGraphics, getEdgeGraphics and the label queries) is answered straight from those
 * realizers. Selection is read and written on the realizers, bends, labels and ports, and bulk
 * changes are bracketed by beginUpdate and endUpdate. Changes leave through three channels: an
 * optional EventDispatcher for node and edge refreshes, graph listeners for property changes, and
 * selection listeners. A list of edit modes, with an optional explicitly active one, is kept as
 * well.
 */
package app.table;

import app.geom.Coordinate;
import app.geom.Placement;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.LabelBinding;
import app.layout.LayoutGraph;
import app.layout.LayoutView;
import app.layout.NodeBounds;
import app.lookup.Change;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.GraphUpdate;
import app.lookup.Insert;
import app.lookup.ItemList;
import app.lookup.NodeCursor;
import app.lookup.ObjectCursor;
import app.lookup.SelectionEvent;
import app.graph.view.GroupingManager;
import app.util.Priority;
import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class Document extends LayoutGraph {

    /**
     * Prototype node realizer. createNode and its variants give each new node a copy of it, so
     * replacing it later affects only nodes created afterwards.
     */
    private Realizer realizerFactory;
    /**
     * Prototype edge realizer. Every createEdge call without an explicit Curve uses a copy of it,
     * and setEdgeRealizerFactoryOf takes its start and end renderers from it.
     */
    private Curve edgeRealizerFactory;
    /**
     * Bit masks for the flags argument of restoreEdgeRealizer, combined with |; for example
     * FLAG_BENDS | FLAG_LABELS = 0x6 keeps bends and labels but not ports or styles, and FLAG_NONE
     * keeps nothing.
     */
    public final static int FLAG_NONE = 0x0;
    public final static int FLAG_BENDS = 0x2;
    public final static int FLAG_LABELS = 0x4;
    public final static int FLAG_PORTS = 0x10;
    public final static int FLAG_STYLES = 0x20;
    /**
     * All 32 bits are set (the int value -1), so every (flags & FLAG_X) == FLAG_X test in
     * restoreEdgeRealizer passes.
     */
    public final static int FLAG_ALL = 0xFFFFFFFF;
    /**
     * Registered edit modes in insertion order; the first one serves as the active mode whenever
     * activeEditMode is null.
     */
    private ItemList editModes;
    /**
     * Explicitly chosen mode; null makes getActiveEditMode fall back to the first registered mode.
     */
    private EditMode activeEditMode;
    /**
     * ViewListener objects added by addListener; the document only stores them and hands out a
     * cursor over them.
     */
    private ItemList listeners;
    private URL url;
    /**
     * Stored and returned only; nothing else in this class reads it.
     */
    private GroupingManager updateHandler;
    /**
     * Target of fireNodesEvent and fireEdgesEvent; while it is null those calls do nothing.
     */
    private EventDispatcher eventDispatcher;
    /**
     * SelectionListener instances notified by fireSelectionEvent.
     */
    private ArrayList selectionListeners;
    /**
     * GraphListener instances notified by fireGraphEvent for property changes such as "realizer"
     * and "URL".
     */
    private ArrayList graphListeners;
    private static final long key = ConstantFactory.combine(-7303095089524471341L, -6965372443605979840L, null).advance(236269636929490L);

    /**
     * Supplies a DocumentPainter as this graph's painter through the Priority factory hook.
     */
    protected Priority instantiatePainter() {
      return new DocumentPainter();
    }

    /**
     * A new empty document starts with a BaseNode as its node prototype and a SmoothCurve as its
     * edge prototype.
     */
    public Document() {
      this.initialize(new BaseNode(), new SmoothCurve());
    }

    public Document( final Document document ) {
      this(document, document.nodeCursor());
    }

    /**
     * The LayoutGraph constructor takes the elements picked by cursor o from graph. Afterwards
     * this document receives the result of copy() on the source's two factories, not the factory
     * objects themselves.
     */
    public Document( final Document graph, final ObjectCursor o ) {
      super(graph, o);
      this.initialize(graph.realizerFactory.copy(), graph.edgeRealizerFactory.copy());
    }

    /**
     * Shared by every constructor. It leaves activeEditMode, url, updateHandler and
     * eventDispatcher null, so a new document has no dispatcher and treats its first edit mode as
     * the active one.
     */
    private void initialize( final Realizer realizerFactory, final Curve edgeRealizerFactory ) {
      this.realizerFactory = realizerFactory;
      this.edgeRealizerFactory = edgeRealizerFactory;
      this.editModes = new ItemList();
      listeners = new ItemList();
      selectionListeners = new ArrayList();
      this.graphListeners = new ArrayList();
    }

    /**
     * Copies the whole document, because the copy constructor passes nodeCursor() as the element
     * set.
     */
    public Counter copy() {
      return new Document(this);
    }

    /**
     * Returns an empty Document with default factories; this document's factories are not carried
     * over.
     */
    public Counter instantiate() {
      return new Document();
    }

    /**
     * After the base class rewires the edge, its realizer is told to invalidate, since its ends
     * now belong to other nodes. An edge with no realizer is passed over.
     */
    public void moveEdge( final Edge edge, final GraphNode node1, final Edge edge1, final int n, final GraphNode node2, final Edge edge2, final int n2 ) {
      super.moveEdge(edge, node1, edge1, n, node2, edge2, n2);
      final Curve edgeRealizer = this.getEdgeRealizer(edge);
      if ( edgeRealizer != null ) {
        edgeRealizer.invalidate();
      }
    }

    /**
     * Same pattern as moveEdge, for the form that only changes the two end nodes.
     */
    public void moveEdgeEnds( final Edge edge, final GraphNode node, final GraphNode node2 ) {
      super.moveEdgeEnds(edge, node, node2);
      final Curve edgeRealizer = this.getEdgeRealizer(edge);
      if ( edgeRealizer != null ) {
        edgeRealizer.invalidate();
      }
    }

    // Saves the parts chosen by the flags, resets the edge and writes them back.
    public void restoreEdgeRealizer( final Edge edge, final int flags ) {
      final boolean dc = Realizer.debug;
      // Each flag is tested on its own bit. With flags = FLAG_BENDS | FLAG_PORTS = 0x12, keepBends
      // and keepPorts are true, while keepStyles (0x20) and keepLabels (0x4) are false.
      final boolean keepBends = (flags & FLAG_BENDS) == FLAG_BENDS;
      final boolean keepPorts = (flags & FLAG_PORTS) == FLAG_PORTS;
      final boolean keepStyles = (flags & FLAG_STYLES) == FLAG_STYLES;
      final boolean keepLabels = (flags & FLAG_LABELS) == FLAG_LABELS;
      // The realizer is modified in place, not replaced. Every capture below must run before
      // setEdgeRealizerFactoryOf, which clears bends and overwrites the end renderers. An edge
      // that is not a DocumentEdge makes getEdgeRealizer throw ClassCastException.
      final Curve edgeRealizer2 = this.getEdgeRealizer(edge);
      Placement[] placements = null;
      // Only placements are saved, indexed like the labels. The labels themselves stay on the
      // realizer through the reset, so index i still refers to the same label when the placements
      // are written back.
      if ( keepLabels ) {
        placements = new Placement[edgeRealizer2.labelCount()];
        for ( int i = 0; i < placements.length; ++i ) {
          if ( dc ) {
            break;
          }
          placements[i] = edgeRealizer2.getLabel(i).getPlacement();
        }
      }

      // Port snapshots and end coordinates are always taken, but they are reapplied only when
      // FLAG_PORTS or FLAG_BENDS asks for them.
      final AnimationKey snapshotStart = AnimationKey.snapshotStart(edgeRealizer2);
      final AnimationKey snapshotEnd = AnimationKey.snapshotEnd(edgeRealizer2);
      final Coordinate source = edgeRealizer2.getSource();
      final Coordinate target = edgeRealizer2.getTarget();
      BendOffset[] bends = null;
      // The bend objects themselves are kept, so the same instances can be linked back in after
      // clearBends.
      if ( keepBends ) {
        bends = new BendOffset[edgeRealizer2.bendCount()];
        for ( int j = 0; j < bends.length; ++j ) {
          bends[j] = edgeRealizer2.getBend(j);
          if ( dc ) {
            break;
          }
        }
      }

      // Saved before the reset, because setEdgeRealizerFactoryOf replaces both renderers with the
      // factory's.
      final ShapeRenderer startRenderer = edgeRealizer2.getStartRenderer();
      final ShapeRenderer endRenderer = edgeRealizer2.getEndRenderer();
      this.setEdgeRealizerFactoryOf(edge);
      // Without FLAG_STYLES the factory renderers set by the reset stay on the edge.
      if ( keepStyles ) {
        edgeRealizer2.setStartRenderer(startRenderer);
        edgeRealizer2.setEndRenderer(endRenderer);
      }

      if ( keepBends ) {
      Label_bends:
        {
          // Rebuilds the chain. The first bend is linked with no predecessor and each following
          // bend after the one before it, so bends [a, b, c] return in the order a, b, c. An edge
          // that had no bends skips this and only gets its ends back.
          if ( bends.length > 0 ) {
            edgeRealizer2.clearBends();
            edgeRealizer2.linkPoint(bends[0], null, 1);
            for ( int k = 1; k < bends.length; ++k ) {
              edgeRealizer2.linkPoint(bends[k], bends[k - 1], 1);
              if ( dc ) {
                break Label_bends;
              }
            }
          }

          // Source and target are reapplied only with FLAG_BENDS, after the bends are in place.
          edgeRealizer2.setSource(source);
        }
        edgeRealizer2.setTarget(target);
      }

      // With FLAG_PORTS the saved start and end snapshots are restored; otherwise both ends get a
      // null snapshot instead of the saved ones.
      if ( keepPorts ) {
        AnimationKey.restoreStart(snapshotStart, edgeRealizer2);
        AnimationKey.restoreEnd(snapshotEnd, edgeRealizer2);
        if ( dc ) {
          AnimationKey.restoreEnd(null, edgeRealizer2);
          AnimationKey.restoreStart(null, edgeRealizer2);
        }
      } else {
        AnimationKey.restoreEnd(null, edgeRealizer2);
        AnimationKey.restoreStart(null, edgeRealizer2);
      }

      // Each label receives a copy of its saved placement made by copyPlacement, rather than the
      // saved object itself.
      if ( keepLabels ) {
        for ( int l = 0; l < placements.length; ++l ) {
          final Annotation label = edgeRealizer2.getLabel(l);
          label.setPlacement(label.copyPlacement(placements[l]));
          if ( dc ) {
            break;
          }
        }
      }

    }

    public void setUpdateHandler( final GroupingManager updateHandler ) {
      this.updateHandler = updateHandler;
    }

    public GroupingManager getUpdateHandler() {
      return this.updateHandler;
    }

    /**
     * Every createEdge overload ends in the seven-argument form. The two-node forms pass null
     * reference edges and 0 for both int positions, and the forms without a Curve use a fresh
     * copy() of the edge factory.
     */
    public Edge createEdge( final GraphNode graphNode, final GraphNode graphNode2 ) {
      return this.createEdge(graphNode, graphNode2, this.edgeRealizerFactory.copy());
    }

    public Edge createEdge( final GraphNode graphNode, final GraphNode graphNode2, final Curve curve ) {
      return this.createEdge(graphNode, null, graphNode2, null, 0, 0, curve);
    }

    public Edge createEdge( final GraphNode graphNode, final Edge edge, final GraphNode graphNode2, final Edge edge2, final int n, final int n2 ) {
      return this.createEdge(graphNode, edge, graphNode2, edge2, n, n2, this.edgeRealizerFactory.copy());
    }

    public Edge createEdge( final GraphNode graphNode, final Edge edge, final GraphNode graphNode2, final Edge edge2, final int n, final int n2, final Curve curve ) {
      // The DocumentEdge constructor receives this document, the ends and the curve. When undo is
      // on, a GraphUpdate with code 1 and the new edge is added to the undo record.
      final DocumentEdge documentEdge = new DocumentEdge(this, graphNode, edge, graphNode2, edge2, n, n2, curve);
      if ( this.isUndoEnabled() ) {
        this.addUndo(new GraphUpdate(this, (byte) 1, documentEdge));
      }
      return documentEdge;
    }

    /**
     * The node variants copy the node factory, set up the copy, and then go through addNode.
     */
    public GraphNode createNode() {
      return this.addNode(this.realizerFactory.copy());
    }

    public GraphNode createNode( final double x, final double y ) {
      final Realizer copy = this.realizerFactory.copy();
      copy.setCenter(x, y);
      return this.addNode(copy);
    }

    public GraphNode createLabeledNode( final double x, final double y, final String text ) {
      final Realizer copy = this.realizerFactory.copy();
      copy.setCenter(x, y);
      copy.setText(text);
      return this.addNode(copy);
    }

    public GraphNode createSizedLabeledNode( final double x, final double y, final double width, final double height, final String text ) {
      final Realizer copy = this.realizerFactory.copy();
      // Size, center and text are all set on the copy before addNode, so the node is created with
      // them already in place.
      copy.resize(width, height);
      copy.setCenter(x, y);
      copy.setText(text);
      return this.addNode(copy);
    }

    /**
     * Passes the realizer to DocumentNode as given; the createNode variants hand in a copy. When
     * undo is on, a GraphUpdate with code 0 and the new node is recorded.
     */
    public GraphNode addNode( final Realizer realizer ) {
      final DocumentNode documentNode = new DocumentNode(this, realizer);
      if ( this.isUndoEnabled() ) {
        this.addUndo(new GraphUpdate(this, (byte) 0, documentNode));
      }
      return documentNode;
    }

    public Rectangle getBoundingBox() {
      final boolean dc = Realizer.debug;
      // Starts as an AWT Rectangle with width and height -1. Each node realizer unions into it and
      // each edge realizer adds its bounds, so with no nodes and no edges the result stays (0, 0,
      // -1, -1).
      final Rectangle rectangle = new Rectangle(0, 0, -1, -1);
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        if ( dc ) break;
        this.getRealizer(nodeCursor.getCurrent()).union(rectangle);
        nodeCursor.next();
        if ( dc ) break;
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        this.getEdgeRealizer(edgeCursor.getCurrent()).addBounds(rectangle);
        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return rectangle;
    }

    /**
     * Nodes are filtered by unionOfType inside each realizer, and edges here by comparing
     * getType() with b. When nothing matches, the result is (0, 0, -1, -1), as in getBoundingBox.
     */
    public Rectangle getBoundingBoxOfType( final byte b ) {
      final boolean dc = Realizer.debug;
      final Rectangle rectangle = new Rectangle(0, 0, -1, -1);
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        if ( dc ) break;
        this.getRealizer(nodeCursor.getCurrent()).unionOfType(rectangle, b);
        nodeCursor.next();
        if ( dc ) break;
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        final Curve edgeRealizer = this.getEdgeRealizer(edgeCursor.getCurrent());
        if ( edgeRealizer.getType() == b ) {
          edgeRealizer.addBounds(rectangle);
        }
        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return rectangle;
    }

    /**
     * Writes the same type to every node and edge realizer, which is the value
     * getBoundingBoxOfType compares against.
     */
    public void setRealizerType( final byte type ) {
      final boolean dc = Realizer.debug;
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        if ( dc ) break;
        this.getRealizer(nodeCursor.getCurrent()).setType(type);
        nodeCursor.next();
        if ( dc ) break;
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        this.getEdgeRealizer(edgeCursor.getCurrent()).setType(type);
        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

    }

    /**
     * Shifts everything so the bounding box's top-left lands on (x, y). For example, a box at
     * (40, 25) moved to (10, 10) shifts by (-30, -15).
     */
    public Rectangle moveGraphTo( final double x, final double y ) {
      // For an empty document the box is (0, 0, -1, -1), so the shift equals (x, y) itself. Node
      // realizers and bends are moved in separate passes. The returned box is placed at (x, y)
      // truncated to int and keeps the width and height it had before the move.
      final Rectangle boundingBox = this.getBoundingBox();
      final double dx = x - boundingBox.getX();
      final double dy = y - boundingBox.getY();
      this.moveNodes(this.nodeCursor(), dx, dy);
      this.moveBends(this.getBendCursor(), dx, dy);
      boundingBox.setLocation((int) x, (int) y);
      return boundingBox;
    }

    /**
     * Makes a new BendIterator over this document on each call. The class is written fully
     * qualified because app.lookup.NodeCursor is imported under the same simple name.
     */
    public BendIterator getBendCursor() {
      return new app.table.NodeCursor(this);
    }

    /**
     * Affects only nodes created afterwards; existing nodes keep their realizers.
     */
    public void setRealizerFactory( final Realizer realizerFactory ) {
      this.realizerFactory = realizerFactory;
    }

    public void setEdgeRealizerFactory( final Curve edgeRealizerFactory ) {
      this.edgeRealizerFactory = edgeRealizerFactory;
    }

    public Realizer getRealizerFactory() {
      return this.realizerFactory;
    }

    public Curve getEdgeRealizerFactory() {
      return this.edgeRealizerFactory;
    }

    /**
     * Realizers live on the DocumentNode itself, so a node of another class throws
     * ClassCastException here.
     */
    public Realizer getRealizer( final GraphNode graphNode ) {
      return ( (DocumentNode) graphNode ).realizer;
    }

    public Curve getEdgeRealizer( final Edge edge ) {
      return ( (DocumentEdge) edge ).realizer;
    }

    public Curve getCurve( final Edge edge ) {
      return this.getEdgeRealizer(edge);
    }

    /**
     * The new realizer is attached to the node before it is stored. Graph listeners then get a
     * "realizer" event with the old and new values; the old realizer is not touched here.
     */
    public void setRealizer( final GraphNode graphNode, final Realizer realizer ) {
      final long n = Document.key ^ 0x33AF97F09921L;
      final Realizer oldRealizer = ( (DocumentNode) graphNode ).realizer;
      realizer.attach(graphNode);
      ( (DocumentNode) graphNode ).realizer = realizer;
      this.fireGraphEvent(graphNode, "realizer", oldRealizer, realizer);
    }

    /**
     * Edge counterpart of setRealizer, in the same order: attach, store, then fire "realizer".
     */
    public void setEdgeRealizer( final Edge edge, final Curve realizer ) {
      final long n = Document.key ^ 0x33E7BD687E8BL;
      final Curve oldRealizer = ( (DocumentEdge) edge ).realizer;
      realizer.attach(edge);
      ( (DocumentEdge) edge ).realizer = realizer;
      this.fireGraphEvent(edge, "realizer", oldRealizer, realizer);
    }

    /**
     * The layout side receives the node realizer itself as its NodeBounds, so writing through the
     * returned object changes the realizer.
     */
    public NodeBounds getNodeGraphics( final GraphNode graphNode ) {
      return this.getRealizer(graphNode);
    }

    public EdgeLayout getEdgeGraphics( final Edge edge ) {
      return this.getEdgeRealizer(edge);
    }

    /**
     * Builds a new array filled with labelAt(i) in index order; a node without labels yields a
     * zero-length array.
     */
    public app.layout.NodeLabel[] getNodeLabels( final GraphNode graphNode ) {
      final boolean dc = Realizer.debug;
      final Realizer realizer = this.getRealizer(graphNode);
      final app.layout.NodeLabel[] array = new app.layout.NodeLabel[realizer.labelCount()];
      for ( int i = 0; i < array.length; ++i ) {
        if ( dc ) {
          break;
        }
        array[i] = realizer.labelAt(i);
        if ( dc ) {
          break;
        }
      }

      return array;
    }

    /**
     * Same as getNodeLabels, for edge labels through getLabel(i).
     */
    public EdgeLabel[] getEdgeLabels( final Edge edge ) {
      final boolean dc = Realizer.debug;
      final Curve edgeRealizer = this.getEdgeRealizer(edge);
      final EdgeLabel[] array = new EdgeLabel[edgeRealizer.labelCount()];
      for ( int i = 0; i < array.length; ++i ) {
        if ( dc ) {
          break;
        }
        array[i] = edgeRealizer.getLabel(i);
        if ( dc ) {
          break;
        }
      }

      return array;
    }

    /**
     * The label objects carry their owner, so no lookup in the document is needed. The casts fail
     * for label types other than GraphElement and Annotation.
     */
    public GraphNode getNodeOfLabel( final app.layout.NodeLabel nodeLabel ) {
      return ( (GraphElement) nodeLabel ).getOwner();
    }

    public Edge getEdgeOfLabel( final EdgeLabel edgeLabel ) {
      return ( (Annotation) edgeLabel ).getOwner();
    }

    /**
     * Judged by the code, this tests selection, not content. It returns false as soon as any node,
     * node label, port, edge, bend or edge label is selected, and true otherwise, including for a
     * document with no elements.
     */
    public boolean isDrawingEmpty() {
      final boolean dc = Realizer.debug;
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        final GraphNode current = nodeCursor.getCurrent();
        if ( dc ) {
          break;
        }
        if ( this.isNodeSelected(current) ) {
          return false;
        }
        final Realizer realizer = this.getRealizer(current);
        if ( realizer.labelCount() > 0 ) {
          for ( int i = 0; i < realizer.labelCount(); ++i ) {
            if ( this.isSelected(realizer.labelAt(i)) ) {
              return false;
            }
            if ( dc ) {
              break;
            }
          }
        }

        if ( realizer.animationKeyCount() > 0 ) {
          final Iterator animationKeys = realizer.animationKeys();
          while ( animationKeys.hasNext() ) {
            if ( this.isPortSelected((AnimationKey) animationKeys.next()) && !dc ) {
              return false;
            }
          }
        }

        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        final Edge current2 = edgeCursor.getCurrent();
        final boolean edgeSelected = this.isEdgeSelected(current2);
        if ( dc ) {
          return edgeSelected;
        }
        if ( edgeSelected ) {
          return false;
        }
        final Curve edgeRealizer = this.getEdgeRealizer(current2);
        if ( edgeRealizer.bendCount() > 0 ) {
          final BendIterator bends = edgeRealizer.bends();
          while ( bends.hasNext() ) {
            if ( this.isBendSelected(bends.current()) ) {
              return false;
            }
            if ( dc ) {
              break;
            }
            bends.next();
          }
        }

        if ( edgeRealizer.labelCount() > 0 ) {
          for ( int j = 0; j < edgeRealizer.labelCount(); ++j ) {
            if ( this.isSelected(edgeRealizer.getLabel(j)) ) {
              return false;
            }
            if ( dc ) {
              break;
            }
          }
        }

        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return true;
    }

    /**
     * Counts only selected nodes and bends, so one selected node plus any number of selected edges
     * or labels still gives true. Both cursors are built in full on each call.
     */
    public boolean isSingleElement() {
      return this.getSelectedNodes().size() + this.getSelectedBends().size() == 1;
    }

    /**
     * Collects the selected nodes in cursor order into a Change and returns the cursor it builds.
     */
    public NodeCursor getSelectedNodes() {
      final boolean dc = Realizer.debug;
      final Change change = new Change();
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        if ( dc ) {
          return nodeCursor;
        }
        final GraphNode current = nodeCursor.getCurrent();
        if ( this.isNodeSelected(current) ) {
          change.add(current);
        }
        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return change.build();
    }

    /**
     * Same as getSelectedNodes for edges, collected through Insert.
     */
    public EdgeCursor getSelectedEdges() {
      final boolean dc = Realizer.debug;
      final Insert insert = new Insert();
      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        if ( dc ) {
          return edgeCursor;
        }
        final Edge current = edgeCursor.getCurrent();
        if ( this.isEdgeSelected(current) ) {
          insert.add(current);
        }
        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return insert.build();
    }

    /**
     * Edge labels come first, then node labels, each group in realizer index order.
     */
    public ObjectCursor getSelectedLabels() {
      final boolean dc = Realizer.debug;
      final ItemList list = new ItemList();
      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        if ( dc ) {
          break;
        }
        final Curve edgeRealizer = this.getEdgeRealizer(edgeCursor.getCurrent());
        if ( edgeRealizer.labelCount() > 0 ) {
          for ( int i = 0; i < edgeRealizer.labelCount(); ++i ) {
            final Annotation label = edgeRealizer.getLabel(i);
            if ( this.isSelected(label) ) {
              list.add(label);
            }
            if ( dc ) {
              break;
            }
          }
        }

        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        final Realizer realizer = this.getRealizer(nodeCursor.getCurrent());
        if ( realizer.labelCount() > 0 ) {
          for ( int j = 0; j < realizer.labelCount(); ++j ) {
            final GraphElement labelAt = realizer.labelAt(j);
            if ( this.isSelected(labelAt) ) {
              list.add(labelAt);
            }
            if ( dc ) {
              break;
            }
          }
        }

        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return list.cursor();
    }

    /**
     * Walks every bend from getBendCursor and gathers the selected ones in a NodeHandle.
     */
    public BendIterator getSelectedBends() {
      final boolean dc = Realizer.debug;
      final NodeHandle nodeHandle = new NodeHandle();
      final BendIterator nodeCursor = this.getBendCursor();
      while ( nodeCursor.hasNext() ) {
        if ( dc ) {
          return nodeCursor;
        }
        final BendOffset current = nodeCursor.current();
        if ( this.isBendSelected(current) ) {
          nodeHandle.add(current);
        }
        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      return nodeHandle.iterator();
    }

    /**
     * Clears selection on nodes with their labels and ports, then on edges with their labels and
     * bends, all between beginUpdate and endUpdate.
     */
    public void unselectAll() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final NodeCursor nodeCursor = this.nodeCursor();
    Label_0168:
      while ( nodeCursor.hasNext() ) {
        final GraphNode current = nodeCursor.getCurrent();
        this.setNodeSelected(current, false);
        if ( dc ) {
          break;
        }
        final Realizer realizer = this.getRealizer(current);
        if ( realizer.labelCount() > 0 ) {
          for ( int i = 0; i < realizer.labelCount(); ++i ) {
            this.setSelected(realizer.labelAt(i), false);
            if ( dc ) {
              break Label_0168;
            }
          }
        }

        if ( realizer.animationKeyCount() > 0 ) {
          final Iterator animationKeys = realizer.animationKeys();
          while ( animationKeys.hasNext() ) {
            this.setPortSelected((AnimationKey) animationKeys.next(), false);
            if ( dc ) {
              break Label_0168;
            }
          }
        }

        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
    Label_0326:
      while ( edgeCursor.hasNext() ) {
        final Edge current2 = edgeCursor.getCurrent();
        this.setEdgeSelected(current2, false);
        final Curve edgeRealizer = this.getEdgeRealizer(current2);
        if ( dc ) {
          return;
        }
        if ( edgeRealizer.labelCount() > 0 ) {
          for ( int j = 0; j < edgeRealizer.labelCount(); ++j ) {
            this.setSelected(edgeRealizer.getLabel(j), false);
            if ( dc ) {
              continue Label_0326;
            }
          }
        }

        final BendIterator bends = edgeRealizer.bends();
        while ( bends.hasNext() ) {
          this.setBendSelected(bends.current(), false);
          bends.next();
          if ( dc ) {
            break Label_0326;
          }
        }

        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      this.endUpdate();
    }

    /**
     * Each unselect method below clears one kind of element between beginUpdate and endUpdate.
     */
    public void unselectEdges() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final EdgeCursor edgeCursor = this.edgeCursor();
      while ( edgeCursor.hasNext() ) {
        this.setEdgeSelected(edgeCursor.getCurrent(), false);
        edgeCursor.next();
        if ( dc ) {
          return;
        }
      }

      this.endUpdate();
    }

    public void unselectNodes() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        this.setNodeSelected(nodeCursor.getCurrent(), false);
        nodeCursor.next();
        if ( dc ) {
          return;
        }
      }

      this.endUpdate();
    }

    public void unselectBends() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final BendIterator nodeCursor = this.getBendCursor();
      while ( nodeCursor.hasNext() ) {
        this.setBendSelected(nodeCursor.current(), false);
        nodeCursor.next();
        if ( dc ) {
          return;
        }
      }

      this.endUpdate();
    }

    /**
     * Node labels are cleared first, then edge labels.
     */
    public void unselectLabels() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final NodeCursor nodeCursor = this.nodeCursor();
    Label_0105:
      while ( nodeCursor.hasNext() ) {
        if ( dc ) {
          break;
        }
        final Realizer realizer = this.getRealizer(nodeCursor.getCurrent());
        if ( realizer.labelCount() > 0 ) {
          for ( int i = 0; i < realizer.labelCount(); ++i ) {
            this.setSelected(realizer.labelAt(i), false);
            if ( dc ) {
              break Label_0105;
            }
          }
        }

        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      final EdgeCursor edgeCursor = this.edgeCursor();
    Label_0285:
      while ( edgeCursor.hasNext() ) {
        final Curve edgeRealizer = this.getEdgeRealizer(edgeCursor.getCurrent());
        if ( dc ) {
          return;
        }
        if ( edgeRealizer.labelCount() > 0 ) {
          for ( int j = 0; j < edgeRealizer.labelCount(); ++j ) {
            this.setSelected(edgeRealizer.getLabel(j), false);
            if ( dc ) {
              break Label_0285;
            }
          }
        }

        edgeCursor.next();
        if ( dc ) {
          break;
        }
      }

      this.endUpdate();
    }

    /**
     * Ports belong to node realizers, so only nodes are visited.
     */
    public void unselectPorts() {
      final boolean dc = Realizer.debug;
      this.beginUpdate();
      final NodeCursor nodeCursor = this.nodeCursor();
    Label_0121:
      while ( nodeCursor.hasNext() ) {
        final Realizer realizer = this.getRealizer(nodeCursor.getCurrent());
        if ( dc ) {
          return;
        }
        if ( realizer.animationKeyCount() > 0 ) {
          final Iterator animationKeys = realizer.animationKeys();
          while ( animationKeys.hasNext() ) {
            this.setPortSelected((AnimationKey) animationKeys.next(), false);
            if ( dc ) {
              break Label_0121;
            }
          }
        }

        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

      this.endUpdate();
    }

    /**
     * Rewinds first, so a cursor that was already advanced still moves every node it holds. The
     * cursor is left at its end afterwards.
     */
    public void moveNodes( final NodeCursor nodeCursor, final double dx, final double dy ) {
      final boolean dc = Realizer.debug;
      nodeCursor.rewind();
      while ( nodeCursor.hasNext() ) {
        this.getRealizer(nodeCursor.getCurrent()).translate(dx, dy);
        nodeCursor.next();
        if ( dc ) {
          break;
        }
      }

    }

    /**
     * Same scheme as moveNodes for bends, each moved through its own shift.
     */
    public void moveBends( final BendIterator bendIterator, final double dx, final double dy ) {
      final boolean dc = Realizer.debug;
      bendIterator.rewind();
      while ( bendIterator.hasNext() ) {
        bendIterator.current().shift(dx, dy);
        bendIterator.next();
        if ( dc ) {
          break;
        }
      }

    }

    /**
     * Undo bracketing happens only when undo is enabled, and the finally block closes it even if a
     * removal throws.
     */
    public void deleteSelection() {
      final boolean dc = Realizer.debug;
      final boolean undoEnabled = this.isUndoEnabled();
      if ( undoEnabled ) {
        this.beginUpdate();
      }
      try {
        // Each edge is handled in two steps. An edge with a selected bend or label is announced
        // through fireEdgesEvent and loses those bends and labels; then the edge itself is removed
        // if it is selected.
        final EdgeCursor edgeCursor = this.edgeCursor();
        while ( edgeCursor.hasNext() ) {
          final Edge current = edgeCursor.getCurrent();
          if ( dc ) {
            break;
          }
          final Curve edgeRealizer = this.getEdgeRealizer(current);
          boolean bendSelected = false;
          final BendIterator bends = edgeRealizer.bends();
          while ( bends.hasNext() ) {
            if ( this.isBendSelected(bends.current()) ) {
              bendSelected = true;
              break;
            }
            bends.next();
          }

          boolean labelSelected = false;
          for ( int i = 0; i < edgeRealizer.labelCount(); ++i ) {
            if ( this.isSelected(edgeRealizer.getLabel(i)) ) {
              labelSelected = true;
              break;
            }
          }

          if ( bendSelected || labelSelected ) {
            this.fireEdgesEvent(new Insert(current).build());
            final Curve realizer = this.getEdgeRealizer(current);
            final BendIterator bendIterator = realizer.bends();
            while ( bendIterator.hasNext() ) {
              final BendOffset bend = bendIterator.current();
              if ( this.isBendSelected(bend) ) {
                realizer.removeBend(bend);
              }
              bendIterator.next();
            }
            // Labels are removed from the highest index down, so a removal never shifts a label
            // still to be checked. For labels 0 to 2 with 0 and 2 selected, index 2 goes, index 1
            // stays, then index 0 goes.
            int j = realizer.labelCount();
            while ( j-- > 0 ) {
              if ( this.isSelected(realizer.getLabel(j)) ) {
                realizer.removeLabel(j);
                if ( dc ) {
                  break;
                }
              }
            }
          }

          if ( this.isEdgeSelected(current) ) {
            this.removeEdge(current);
          }
          edgeCursor.next();
        }

        // Nodes follow the same pattern with ports and labels, after all edges have been handled.
        final NodeCursor nodeCursor = this.nodeCursor();
        while ( nodeCursor.hasNext() ) {
          final GraphNode current = nodeCursor.getCurrent();
          final Realizer realizer = this.getRealizer(current);
          boolean portSelected = false;
          if ( dc ) {
            break;
          }
          if ( realizer.animationKeyCount() > 0 ) {
            final Iterator animationKeys = realizer.animationKeys();
            while ( animationKeys.hasNext() ) {
              if ( this.isPortSelected((AnimationKey) animationKeys.next()) ) {
                portSelected = true;
                break;
              }
            }
          }

          boolean labelSelected = false;
          for ( int i = 0; i < realizer.labelCount(); ++i ) {
            if ( this.isSelected(realizer.labelAt(i)) ) {
              labelSelected = true;
              break;
            }
          }

          if ( portSelected || labelSelected ) {
            this.fireNodesEvent(new Change(current).build());
            final Realizer nodeRealizer = this.getRealizer(current);
            // Ports are removed by descending index for the same reason as edge labels.
            int k = nodeRealizer.animationKeyCount();
            while ( k-- > 0 ) {
              if ( this.isPortSelected(nodeRealizer.animationKeyAt(k)) ) {
                nodeRealizer.removeAnimationKey(k);
              }
            }
            int l = nodeRealizer.labelCount();
            while ( l-- > 0 ) {
              if ( this.isSelected(nodeRealizer.labelAt(l)) ) {
                nodeRealizer.removeLabel(l);
                if ( dc ) {
                  break;
                }
              }
            }
          }

          if ( this.isNodeSelected(current) ) {
            this.removeNode(current);
          }
          nodeCursor.next();
        }
      } finally {
        if ( undoEnabled ) {
          this.endUpdate();
        }
      }
    }

    /**
     * Passes the rectangle's position and size as doubles.
     */
    public void selectBoxContent( final Rectangle rectangle ) {
      this.selectBoxContent(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * Only adds to the selection. Nodes whose realizer reports isInBox and bends inside the box
     * are selected; nothing outside is unselected, and edges and labels are not considered.
     */
    public void selectBoxContent( final double x, final double y, final double width, final double height ) {
      final boolean dc = Realizer.debug;
      final NodeCursor nodeCursor = this.nodeCursor();
      while ( nodeCursor.hasNext() ) {
        final GraphNode current = nodeCursor.getCurrent();
        if ( dc ) {
          break;
        }
        // Nodes are selected through setNodeSelected, while bends inside the box are
        // flagged directly.
        if ( this.getRealizer(current).isInBox(x, y, width, height) ) {
          this.setNodeSelected(current, true);
        }
        nodeCursor.next();
      }

      final BendIterator bends = this.getBendCursor();
      while ( bends.hasNext() ) {
        final BendOffset bend = bends.current();
        if ( bend.isInBox(x, y, width, height) ) {
          this.setBendSelected(bend, true);
        }
        bends.next();
        if ( dc ) {
          break;
        }
      }
    }

    /**
     * The seven int arguments are passed to HitResult unchanged.
     */
    public HitResult hitTest( final double x, final double y, final boolean firstHitOnly ) {
      return new HitResult(this, x, y, firstHitOnly, 0, 1, 2, 3, 4, 6, 5);
    }

    /**
     * Defaults firstHitOnly to true.
     */
    public HitResult hitTest( final double x, final double y ) {
      return this.hitTest(x, y, true);
    }

    /**
     * Label text goes through the realizer's setText and getText, for nodes and edges alike.
     */
    public void setLabelText( final GraphNode graphNode, final String text ) {
      this.getRealizer(graphNode).setText(text);
    }

    public String getLabelText( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getText();
    }

    public void setLabelText( final Edge edge, final String text ) {
      this.getEdgeRealizer(edge).setText(text);
    }

    public String getLabelText( final Edge edge ) {
      return this.getEdgeRealizer(edge).getText();
    }

    /**
     * Selection state lives in the realizers, labels, bends and ports themselves, and the document
     * keeps no selection set. None of these setters calls fireSelectionEvent.
     */
    public void setEdgeSelected( final Edge edge, final boolean selected ) {
      this.getEdgeRealizer(edge).setSelected(selected);
    }

    public void setSelected( final Label label, final boolean selected ) {
      label.setSelected(selected);
    }

    public void setBendSelected( final BendOffset bend, final boolean selected ) {
      bend.setSelected(selected);
    }

    public void setPortSelected( final AnimationKey port, final boolean selected ) {
      port.setSelected(selected);
    }

    /**
     * Returns before beginUpdate when the cursor has nothing left. It does not rewind, so it
     * starts wherever the caller's cursor stands.
     */
    public void setEdgesSelected( final EdgeCursor edgeCursor, final boolean selected ) {
      final boolean dc = Realizer.debug;
      if ( !edgeCursor.hasNext() ) {
        return;
      }
      this.beginUpdate();
      while ( edgeCursor.hasNext() ) {
        this.setEdgeSelected(edgeCursor.getCurrent(), selected);
        edgeCursor.next();
        if ( dc ) {
          return;
        }
      }
      this.endUpdate();
    }

    public void setNodeSelected( final GraphNode graphNode, final boolean selected ) {
      this.getRealizer(graphNode).setSelected(selected);
    }

    public void setNodesSelected( final NodeCursor nodeCursor, final boolean selected ) {
      final boolean dc = Realizer.debug;
      if ( !nodeCursor.hasNext() ) {
        return;
      }
      this.beginUpdate();
      while ( nodeCursor.hasNext() ) {
        this.setNodeSelected(nodeCursor.getCurrent(), selected);
        nodeCursor.next();
        if ( dc ) {
          return;
        }
      }
      this.endUpdate();
    }

    public void setBendsSelected( final BendIterator bendIterator, final boolean selected ) {
      final boolean dc = Realizer.debug;
      if ( !bendIterator.hasNext() ) {
        return;
      }
      this.beginUpdate();
      while ( bendIterator.hasNext() ) {
        this.setBendSelected(bendIterator.current(), selected);
        bendIterator.next();
        if ( dc ) {
          return;
        }
      }
      this.endUpdate();
    }

    /**
     * Selects or clears all bends of one edge through its realizer's bend iterator.
     */
    public void setBendsSelected( final Edge edge, final boolean selected ) {
      this.setBendsSelected(this.getEdgeRealizer(edge).bends(), selected);
    }

    /**
     * Each edge opens its own begin and end pair inside the outer one, or none when it has no
     * bends.
     */
    public void setBendsSelected( final EdgeCursor edgeCursor, final boolean selected ) {
      final boolean dc = Realizer.debug;
      if ( !edgeCursor.hasNext() ) {
        return;
      }
      this.beginUpdate();
      while ( edgeCursor.hasNext() ) {
        this.setBendsSelected(edgeCursor.getCurrent(), selected);
        edgeCursor.next();
        if ( dc ) {
          return;
        }
      }
      this.endUpdate();
    }

    /**
     * Only nodes and bends change; edges keep their own selection.
     */
    public void setNodesAndBendsSelected( final boolean selected ) {
      this.beginUpdate();
      this.setNodesSelected(this.nodeCursor(), selected);
      this.setBendsSelected(this.edgeCursor(), selected);
      this.endUpdate();
    }

    /**
     * Reads selection from the same objects the setters write to.
     */
    public boolean isEdgeSelected( final Edge edge ) {
      return this.getEdgeRealizer(edge).isSelected();
    }

    public boolean isSelected( final Label label ) {
      return label.isSelected();
    }

    public boolean isBendSelected( final BendOffset bend ) {
      return bend.isSelected();
    }

    public boolean isPortSelected( final AnimationKey port ) {
      return port.isSelected();
    }

    public boolean isNodeSelected( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).isSelected();
    }

    /**
     * These geometry accessors delegate to the node's realizer.
     */
    public double getCenterX( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getCenterX();
    }

    public double getCenterY( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getCenterY();
    }

    public double getX( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getX();
    }

    public double getY( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getY();
    }

    public double getWidth( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getWidth();
    }

    public double getHeight( final GraphNode graphNode ) {
      return this.getRealizer(graphNode).getHeight();
    }

    public void setCenter( final GraphNode graphNode, final double x, final double y ) {
      this.getRealizer(graphNode).setCenter(x, y);
    }

    /**
     * setSize maps to the realizer's resize.
     */
    public void setSize( final GraphNode graphNode, final double width, final double height ) {
      this.getRealizer(graphNode).resize(width, height);
    }

    public void setLocation( final GraphNode graphNode, final double x, final double y ) {
      this.getRealizer(graphNode).setLocation(x, y);
    }

    /**
     * url is updated before listeners get the "URL" event, with this document as source and the
     * old and new URL as values.
     */
    public void setURL( final URL url ) {
      final long n = Document.key ^ 0x7F01FBF77B31L;
      final URL oldUrl = this.getURL();
      this.url = url;
      this.fireGraphEvent(this, "URL", oldUrl, url);
    }

    public URL getURL() {
      return this.url;
    }

    /**
     * ViewListener objects are appended to an ItemList; this class never calls them itself.
     */
    public void addListener( final ViewListener listener ) {
      this.listeners.append(listener);
    }

    public ObjectCursor getListeners() {
      return this.listeners.cursor();
    }

    public void removeListener( final ViewListener listener ) {
      this.listeners.remove(listener);
    }

    public ObjectCursor getEditModes() {
      return this.editModes.cursor();
    }

    /**
     * Returns the explicit mode, else the first registered mode, else null.
     */
    public EditMode getActiveEditMode() {
      if ( this.activeEditMode != null ) {
        return this.activeEditMode;
      }
      if ( this.editModes.size() > 0 ) {
        return (EditMode) this.editModes.first();
      }
      return null;
    }

    public void setActiveEditMode( final EditMode editMode ) {
      this.activeEditMode = editMode;
    }

    public void addEditMode( final EditMode editMode ) {
      this.editModes.append(editMode);
    }

    /**
     * Uses getActiveEditMode, so removing the implicit first mode also clears activeEditMode. With
     * modes [A, B] and none set, removing A leaves B as the active mode.
     */
    public void removeEditMode( final EditMode editMode ) {
      if ( this.getActiveEditMode() == editMode ) {
        this.setActiveEditMode(null);
      }
      this.editModes.remove(editMode);
    }

    /**
     * Same as updateEditModes().
     */
    public void resetEditModes() {
      updateEditModes();
    }

    /**
     * Calls update() on each edit mode in registration order.
     */
    public void updateEditModes() {
      final boolean dc = Realizer.debug;
      final ObjectCursor cursor = this.editModes.cursor();
      while ( cursor.hasNext() ) {
        ( (EditMode) cursor.current() ).update();
        cursor.next();
        if ( dc ) {
          break;
        }
      }
    }

    /**
     * Passes the given area to each mode's update, in registration order.
     */
    public void updateEditModes( final double x, final double y, final double width, final double height ) {
      final boolean dc = Realizer.debug;
      final ObjectCursor cursor = this.editModes.cursor();
      while ( cursor.hasNext() ) {
        ( (EditMode) cursor.current() ).update(x, y, width, height);
        cursor.next();
        if ( dc ) {
          break;
        }
      }
    }

    /**
     * Does nothing unless the active mode, explicit or implicit, is an AdjustableEditMode; a null
     * mode fails the instanceof test.
     */
    public void adjustActiveEditMode() {
      if ( !( this.getActiveEditMode() instanceof AdjustableEditMode ) ) {
        return;
      }
      ( (AdjustableEditMode) this.getActiveEditMode() ).adjust();
    }

    public void setEventDispatcher( final EventDispatcher eventDispatcher ) {
      this.eventDispatcher = eventDispatcher;
    }

    public EventDispatcher getEventDispatcher() {
      return this.eventDispatcher;
    }

    /**
     * Tells the views that the edge changed.
     */
    public void refresh( final Edge edge ) {
      this.fireEdgesEvent(new EdgeCursor(new Object[] { edge }));
    }

    /**
     * All nodes and then all edges are sent to the dispatcher between beginUpdate and endUpdate.
     */
    public void refresh() {
      this.beginUpdate();
      this.fireNodesEvent(this.nodeCursor());
      this.fireEdgesEvent(this.edgeCursor());
      this.endUpdate();
    }

    /**
     * Without an EventDispatcher, node and edge events are dropped silently.
     */
    public void fireEdgesEvent( final EdgeCursor edgeCursor ) {
      if ( this.eventDispatcher != null ) {
        this.eventDispatcher.dispatch(this, edgeCursor);
      }
    }

    public void fireNodesEvent( final NodeCursor nodeCursor ) {
      if ( this.eventDispatcher != null ) {
        this.eventDispatcher.dispatch(this, nodeCursor);
      }
    }

    public void addSelectionListener( final SelectionListener listener ) {
      this.selectionListeners.add(listener);
    }

    public void removeSelectionListener( final SelectionListener listener ) {
      this.selectionListeners.remove(listener);
    }

    public Iterator getSelectionListeners() {
      return this.selectionListeners.iterator();
    }

    /**
     * Listeners are copied into an array before any is notified, so a listener may add or remove
     * listeners during the call without a ConcurrentModificationException. No event is built when
     * none are registered.
     */
    public void fireSelectionEvent( final Object subject ) {
      final boolean dc = Realizer.debug;
      if ( !this.selectionListeners.isEmpty() ) {
        final SelectionEvent event = new SelectionEvent(this, subject);
        final SelectionListener[] array = new SelectionListener[this.selectionListeners.size()];
        this.selectionListeners.toArray(array);
        for ( int i = 0; i < array.length; ++i ) {
          array[i].notifyChanged(event);
          if ( dc ) {
            break;
          }
        }
      }
    }

    public void addGraphListener( final GraphListener listener ) {
      this.graphListeners.add(listener);
    }

    public void removeGraphListener( final GraphListener listener ) {
      this.graphListeners.remove(listener);
    }

    public Iterator getGraphListeners() {
      return this.graphListeners.iterator();
    }

    /**
     * Uses the same copy-then-notify scheme as fireSelectionEvent. The source is the changed
     * element and property names the change, such as "realizer" or "URL".
     */
    public void fireGraphEvent( final Object source, final String property, final Object oldValue, final Object newValue ) {
      if ( !this.graphListeners.isEmpty() ) {
        final GraphEvent event = new GraphEvent(this, source, property, oldValue, newValue);
        final GraphListener[] array = new GraphListener[this.graphListeners.size()];
        this.graphListeners.toArray(array);
        for ( int i = 0; i < array.length; i++ ) {
          array[i].onChanged(event);
        }
      }
    }

    /**
     * Resets the edge's realizer in place: no bends and the end renderers of the edge realizer
     * factory; its labels stay.
     */
    public void setEdgeRealizerFactoryOf( final Edge edge ) {
      // The cleared bends are gone from the realizer, which is why restoreEdgeRealizer saves them
      // first when FLAG_BENDS is set.
      final Curve realizer = this.getEdgeRealizer(edge);
      realizer.clearBends();
      realizer.setStartRenderer(this.edgeRealizerFactory.getStartRenderer());
      realizer.setEndRenderer(this.edgeRealizerFactory.getEndRenderer());
    }

    /**
     * Nodes and edges copied from another document get copies of their realizers.
     */
    protected GraphNode copyNode( final GraphNode orig ) {
      return new DocumentNode(this, ( (Document) orig.getGraph() ).getRealizer(orig).copy());
    }

    /**
     * The new edge joins v and w with null reference edges and 0 positions, and carries a copy of
     * the original edge's realizer taken from the original's own document.
     */
    protected Edge copyEdge( final GraphNode v, final GraphNode w, final Edge orig ) {
      return new DocumentEdge(this, v, null, w, null, 0, 0, ( (Document) orig.getGraph() ).getEdgeRealizer(orig).copy());
    }

    /**
     * Hands out the binder that adds, removes and creates labels on this document.
     */
    public LabelBinding createLabelBinding() {
      return new LabelBinder(this);
    }

    /**
     * Supplies a DocumentLayoutView over this document, with null as its second argument.
     */
    protected LayoutView createLayoutView() {
      return new DocumentLayoutView(this, null);
    }

}
