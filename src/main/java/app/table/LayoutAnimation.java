/*
 * Animates a graph view from its current drawing to a computed layout, then leaves that layout
 * applied. initialize records node boxes, port anchors and bends, and pairs each edge's current
 * bends with the target bends, creating or redirecting extra ones. It also swaps label and port
 * models for interpolating tweens and plans the view change: follow a focus node, run a
 * fit-to-view animation, or fit at once. interpolate is then called with growing progress values
 * and moves every element; a value of 1 or more installs the final label models, applies the
 * layout and turns port tweens into fixed parameters. Every array and the tween map are built in
 * initialize, so it must run before interpolate, and restore runs last.
 */
package app.table;

import app.anim.Animation;
import app.geom.Coordinate;
import app.geometry.GeometryUtil;
import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.EdgeLabel;
import app.layout.EdgeLayout;
import app.layout.GraphModel;
import app.layout.LayoutUtil;
import app.layout.NodeBounds;
import app.layout.NodeLabel;
import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.util.Geometry;
import app.util.Log;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;

/**
 * A transition animation to animate smoothly between
 * the graph representation contained in the graph2D
 * instance and the graph representation given by the
 * layout data object.
 */
final class LayoutAnimation implements Animation {
  /**
   * The graph whose elements are moved, taken from the view in the constructor.
   */
  final Document graph;
  /**
   * Target layout bound to the graph; read for node bounds, edge paths and labels in initialize
   * and in every frame.
   */
  final LayoutCache layoutData;
  /**
   * Supplies the target bounds used to fit the view, through computeBounds.
   */
  private final LayoutAnimator boundsProvider;

  private boolean ready;

  /**
   * Set to 300 by the constructor and passed to the fit animation as its length.
   */
  long duration;
  GraphView view;

  /**
   * Progress of the previous frame; interpolate subtracts it from the new value so bends move only
   * by the step since then.
   */
  double progress;

  /**
   * Start geometry per node in node cursor order; interpolate walks the cursor again and uses the
   * same index, so the node set must not change while the animation runs.
   */
  double[] startX;
  double[] startY;
  double[] startWidth;
  double[] startHeight;
  /**
   * True when the target width or height differs from the start, so interpolate resizes only those
   * nodes.
   */
  boolean[] sizeChanged;
  /**
   * Per edge, the full displacement of each bend from start to target; each frame shifts a bend by
   * this amount times the progress step. Stays null for edges without layout data.
   */
  double[][] offsetX;
  double[][] offsetY;
  /**
   * Port anchors of each edge before the animation, blended toward the layout's ports in each
   * frame.
   */
  Coordinate[] sourceAnchors;
  Coordinate[] targetAnchors;
  /**
   * Scratch per-edge mapping between the slots of the longer bend list and indices in the shorter
   * one, -1 where unmatched.
   */
  int[][] orderIndices;

  /**
   * Centers blended in each frame when a focus node is set.
   */
  Point2D startCenter;
  Point2D targetCenter;
  GraphNode focusNode;
  boolean fitView;
  /**
   * Read in initialize only when there is neither a focus node nor fitView; then the scroll bars
   * are hidden and the view is not fitted.
   */
  boolean finished;
  private Animation fitAnimation;

  /**
   * Saved in initialize and put back by restore, since initialize may switch both bars to never.
   */
  int savedVerticalPolicy;
  int savedHorizontalPolicy;

  /**
   * Port keys in first-seen order; interpolate reads each key's current model parameter as its
   * tween, and the final frame turns the saved values into fixed parameters.
   */
  Map tweens;

  /**
   * nodesAnimated gates the edge label tweens and edgesAnimated gates the node label tweens, both
   * in initialize and in interpolate.
   */
  boolean nodesAnimated;
  boolean edgesAnimated;

  /**
   * Wraps the given layout in a LayoutCache bound to the view's graph; the animation starts ready,
   * with the default duration and both nodes and edges animated.
   */
  public LayoutAnimation(GraphView view, GraphModel layoutData, LayoutAnimator boundsProvider) {
    this.boundsProvider = boundsProvider;
    this.graph = view.getGraph2D();
    this.view = view;
    this.layoutData = new LayoutCache(this.graph, layoutData);

    this.duration = 300;
    this.ready = true;
    this.nodesAnimated = true;
    this.edgesAnimated = true;
  }

  public boolean getReady() {
    return this.ready;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public long getDuration() {
    return this.duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFocusNode(GraphNode focusNode) {
    this.focusNode = focusNode;
  }

  public boolean getFitView() {
    return this.fitView;
  }

  public void setFitView(boolean fitView) {
    this.fitView = fitView;
  }

  void setNodesAnimated(boolean nodesAnimated) {
    this.nodesAnimated = nodesAnimated;
  }

  boolean getNodesAnimated() {
    return this.nodesAnimated;
  }

  void setEdgesAnimated(boolean edgesAnimated) {
    this.edgesAnimated = edgesAnimated;
  }

  boolean getEdgesAnimated() {
    return this.edgesAnimated;
  }

  /**
   * Reads focusNode, fitView, finished and the two animated flags, so those must be set before
   * this call. Builds per-node and per-edge start data, installs tweens and prepares the view
   * target.
   */
  public void initialize() {
    this.startCenter = this.view.getCenter();
    this.progress = 0.0d;
    this.savedVerticalPolicy = this.view.getVerticalScrollBarPolicy();
    this.savedHorizontalPolicy = this.view.getHorizontalScrollBarPolicy();

    int nodeCount = this.graph.nodeCount();
    this.startX = new double[nodeCount];
    this.startY = new double[nodeCount];
    this.startWidth = new double[nodeCount];
    this.startHeight = new double[nodeCount];
    this.sizeChanged = new boolean[nodeCount];

    // Reused for every node as its current box, so a label's present placement can be recomputed
    // from its model.
    layout.core.NodeBounds boundsBuilder = new layout.core.NodeBounds();

    int i = 0;

    // Context handed to setModel whenever a label receives an ArcInterpolator; one instance serves
    // all labels.
    Workspace workspace = new Workspace(null);
    // Read from the edge flag but applied to node labels: when edges are not animated, a node
    // label with a changed offset takes its target offset at once.
    final boolean edgeLabelsFixed = !this.getEdgesAnimated();
    NodeCursor nc = this.graph.nodeCursor();
    while (nc.ok()) {
      GraphNode node = nc.node();

      NodeBounds newBounds = this.layoutData.getNodeGraphics(nc.node());

      this.startX[i] = this.graph.getX(node);
      this.startY[i] = this.graph.getY(node);
      this.startWidth[i] = this.graph.getWidth(node);
      this.startHeight[i] = this.graph.getHeight(node);

      // Exact double comparison, so any difference in width or height makes the node resize during
      // the animation.
      this.sizeChanged[i] = newBounds.getWidth() != this.startWidth[i] || newBounds.getHeight() != this.startHeight[i];

      // labels
      NodeLabel[] labelData = this.layoutData.getNodeLabels(node);
      if (labelData != null) {
        Realizer realizer = this.graph.getRealizer(node);

        boundsBuilder.setSize(realizer.getWidth(), realizer.getHeight());
        boundsBuilder.setLocation(realizer.getX(), realizer.getY());

        // Only labels present on both sides are touched; extra labels on either side keep their
        // state.
        int min = Math.min(realizer.labelCount(), labelData.length);
        for (int ii = 0; ii < min; ii++) {
          GraphElement label = realizer.labelAt(ii);
          if ( ! equalsNullSafe(label.getOffset(),
              labelData[ii].getOffset()) )
          {
            if (edgeLabelsFixed) {
              label.setModelParameter(labelData[ii].getOffset());
            } else {
              /**
               * we need to check whether there really is a transition going to happen
               * the only indicator is that the "pre-calculated" placement for the
               * current label is exactly as it is now
               */
              Placement preCalculated = label.currentPlacement();
              // The key carries the label's current size, so both placements below are computed
              // for the same box.
              final PlacementKey key = new PlacementKey(preCalculated.getWidth(), preCalculated.getHeight());
              final Placement calculated = label.getModel().place(key, boundsBuilder, label.getOffset());

              // A tween is installed only when recomputing from the model and offset reproduces
              // the current placement; otherwise the label jumps to the target offset.
              if (calculated.equals(preCalculated)) {
                // The target placement uses the node's new bounds, so the label travels with its
                // node.
                Placement tweenTarget = labelData[ii].getModel().place(key, newBounds, labelData[ii].getOffset());
                label.setModel(
                    workspace,
                    new ArcInterpolator(preCalculated, tweenTarget)
                );
              } else {
                label.setModelParameter(labelData[ii].getOffset());
              }
            }
          }
        }
      }

      nc.next();
      i++;
    }

    // Edge labels read the node flag: when nodes are not animated, edge labels take their target
    // offsets at once.
    boolean edgeLabelsFixed2 = !this.getNodesAnimated();

    int edgeCount = this.graph.edgeCount();
    this.offsetX = new double[edgeCount][];
    this.offsetY = new double[edgeCount][];
    this.orderIndices = new int[edgeCount][];
    this.sourceAnchors = new Coordinate[edgeCount];
    this.targetAnchors = new Coordinate[edgeCount];
    PointCache workingPointCache = new PointCache(null);

    this.tweens = new LinkedHashMap();
    // A null placeholder, removed again after the edge loop, so the map ends up holding only port
    // keys.
    this.tweens.put(null, null);

    Rectangle2D.Double rect = new Rectangle2D.Double();
    int edgeIndex = 0;
    EdgeCursor ec = this.graph.edgeCursor();
    while (ec.ok()) {
      Edge edge = ec.edge();
      Curve curve = this.graph.getEdgeRealizer(edge);
      rect.setRect(curve.getBounds());
      EdgeLayout cd = this.layoutData.getEdgeGraphics(edge);

      // The per-edge arrays keep null for this index, so the edge is neither moved nor tweened.
      if (cd == null) {
        Log.debug("EdgeLayout is null! " + edge);
        ec.next();
        edgeIndex++;
        continue;
      }
      int bendCount = curve.bendCount();
      int cdBendCount = cd.bendCount();

      this.sourceAnchors[edgeIndex] = curve.getSource();
      this.targetAnchors[edgeIndex] = curve.getTarget();

      final AnimationKey sourcePortKey = AnimationKey.snapshotStart(curve);
      final AnimationKey targetPortKey = AnimationKey.snapshotEnd(curve);
      // Ports shared by several edges are registered once. The map keeps first-seen order and
      // stores the value getModelParameter returned before the tween replaces it.
      if (!this.tweens.containsKey(sourcePortKey)) {
        this.tweens.put(sourcePortKey, sourcePortKey.getModelParameter());
        sourcePortKey.setModelParameter(
            workingPointCache.createTween(this.sourceAnchors[edgeIndex], cd.getSource())
        );
      }
      if (!this.tweens.containsKey(targetPortKey)) {
        this.tweens.put(targetPortKey, targetPortKey.getModelParameter());
        targetPortKey.setModelParameter(
            workingPointCache.createTween(this.targetAnchors[edgeIndex], cd.getTarget())
        );
      }

      // Fewer current bends than target: current bends are matched to target slots in order, empty
      // slots get new bends, then each bend gets its offset. Example: with 2 current and 4 target
      // bends, the first current bend is searched in slots 0 to 2, leaving one slot for the
      // second.
      if (bendCount < cdBendCount) {
        this.offsetX[edgeIndex] = new double[cdBendCount];
        this.offsetY[edgeIndex] = new double[cdBendCount];
        this.orderIndices[edgeIndex] = new int[cdBendCount];
        Arrays.fill(this.orderIndices[edgeIndex], -1);

        int insertionIndex = 0;
        int pointCount = curve.bendCount();
        for (int j = 0; j < pointCount; j++) {
          Coordinate point = curve.getPoint(j);
          // The last argument reserves one later slot for each current bend still unmatched, so
          // the matching stays in order and never runs out of slots.
          insertionIndex = this.nearestIndex(point, cd, insertionIndex, pointCount - j - 1);
          // Here orderIndices maps a target slot to the index of the current bend placed in it.
          this.orderIndices[edgeIndex][insertionIndex] = j;

          insertionIndex++;
        }

        // fill the gaps between the matched points
        int previous = -1;
        for (int j = 0; j < this.orderIndices[edgeIndex].length; j++) {
          if (this.orderIndices[edgeIndex][j] > -1) {
            this.placeBend(curve, cd, edgeIndex, previous, j);
            previous = j;
          }
        }
        // Fills the slots after the last matched one, up to the target port.
        this.placeBend(curve, cd, edgeIndex, previous, cdBendCount);

        // After the insertions the curve holds bends in target order, so bend k pairs with target
        // point k.
        int k = 0;
        BendIterator bends = curve.bends();
        while (bends.hasCurrent()) {
          Coordinate cddata = cd.getPoint(k);

          this.offsetX[edgeIndex][k] = cddata.x - bends.getCurrent().getX();
          this.offsetY[edgeIndex][k] = cddata.y - bends.getCurrent().getY();

          bends.stepNext();
          k++;
        }

        this.orderIndices[edgeIndex] = null;
      } else if (cdBendCount < bendCount) {
        this.offsetX[edgeIndex] = new double[bendCount];
        this.offsetY[edgeIndex] = new double[bendCount];
        this.orderIndices[edgeIndex] = new int[bendCount];
        Arrays.fill(this.orderIndices[edgeIndex], -1);

        int insertionIndex = 0;
        int previous = -1;
        // remAfter counts the target bends still to match after j and reserves that many current
        // bends.
        for (int j = 0, remAfter = cdBendCount - 1; j < cdBendCount; j++, remAfter--) {
          Coordinate point = cd.getPoint(j);
          insertionIndex = this.nearestIndex(point, curve, insertionIndex, remAfter);
          // Here orderIndices maps a current bend index to the target bend matched to it.
          this.orderIndices[edgeIndex][insertionIndex] = j;

          if (previous + 1 < insertionIndex) {
            this.placeBendBack(cd, curve, edgeIndex, previous, insertionIndex);
          }
          previous = insertionIndex;

          BendOffset bbo = curve.getBend(insertionIndex);
          this.offsetX[edgeIndex][insertionIndex] = point.getX() - bbo.getX();
          this.offsetY[edgeIndex][insertionIndex] = point.getY() - bbo.getY();

          insertionIndex++;
        }
        // Covers current bends after the last match, up to the target port.
        this.placeBendBack(cd, curve, edgeIndex, previous, curve.bendCount());
      } else {
        // Equal counts: bends pair by index, with no matching needed.
        this.offsetX[edgeIndex] = new double[bendCount];
        this.offsetY[edgeIndex] = new double[bendCount];
        int j = 0;
        BendIterator bends = curve.bends();
        while (bends.hasCurrent()) {
          Coordinate cddata = cd.getPoint(j);
          this.offsetX[edgeIndex][j] = cddata.getX() - bends.getCurrent().getX();
          this.offsetY[edgeIndex][j] = cddata.getY() - bends.getCurrent().getY();

          bends.stepNext();
          j++;
        }
      }

      EdgeLabel[] labelData = this.layoutData.getEdgeLabels(edge);
      if (labelData != null) {
        int min = Math.min(curve.labelCount(), labelData.length);
        for (int ii = 0; ii < min; ii++) {
          final Annotation label = curve.getLabel(ii);

          if ( ! equalsNullSafe(label.getOffset(),
              labelData[ii].getOffset()) )
          {
            if (edgeLabelsFixed2) {
              label.setModelParameter(labelData[ii].getOffset());
            } else {
              // Edge label tweens are installed whenever the offset differs, without the placement
              // check used for node labels; the target placement comes from the edge's layout path
              // and both end nodes' target bounds.
              final Placement placement = label.currentPlacement();
              final Placement tweenTarget =
                  labelData[ii].getModel().place(
                      new PlacementKey(placement.getWidth(), placement.getHeight()),
                      cd,
                      this.layoutData.getNodeGraphics(edge.source()),
                      this.layoutData.getNodeGraphics(edge.target()),
                      labelData[ii].getOffset()
                  );

              label.setModel(
                  workspace,
                  new ArcInterpolator(placement, tweenTarget)
              );
            }
          }
        }
      }

      ec.next();
      edgeIndex++;
    }

    this.tweens.remove(null);

    // A focus node takes precedence over fitView; its target center is the middle of its target
    // box.
    if (this.focusNode != null) {
      // prepare the target center
      NodeBounds nb = this.layoutData.getNodeGraphics(this.focusNode);
      this.targetCenter = new Point2D.Double(
          nb.getX() + 0.5d * nb.getWidth(),
          nb.getY() + 0.5d * nb.getHeight()
      );
    } else if (this.fitView) {
      // Bars are switched off and the view refreshed before the zoom is measured; restore puts the
      // saved policies back.
      this.view.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      this.view.updateView();

      final Rectangle targetBounds = this.layoutData.emptyBounds();
      computeBounds(this.graph, this.layoutData, targetBounds);

      this.targetCenter = new Point2D.Double(
              targetBounds.getX() + 0.5d * targetBounds.getWidth(),
              targetBounds.getY() + 0.5d * targetBounds.getHeight()
          );

      // The target zoom is found by fitting the target bounds and reading the zoom, then the old
      // visible rectangle and zoom are set again, so the view does not jump before the fit
      // animation starts.
      final Rectangle oldVis = this.view.getWorldRect();
      final double ozoom = this.view.getZoom();
      this.view.fitRect(targetBounds);
      final double zoom = this.view.getZoom();
      this.view.fitRect(oldVis);
      this.view.setZoom(ozoom);


      // Moves the view to that zoom and center over the same duration; interpolate drives it with
      // the same progress.
      this.fitAnimation = new FitAnimation(this.view).create(
          zoom,
          Geometry.createPosition(this.targetCenter),
          this.duration
      );
      this.fitAnimation.initialize();

    } else {
      /**
       * finished state is reached
       */
      if (this.finished) {
        this.view.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.view.updateView();
        return;
      }

      // The view is fitted to the target bounds at once, before any frame, when the layout cache
      // gives a rectangle.
      final Rectangle targetBounds = this.layoutData.emptyBounds();
      if (targetBounds != null) {
        computeBounds(this.graph, this.layoutData, targetBounds);

        this.view.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.view.updateView();
        this.view.fitRect(targetBounds);
      }
    }
  }

  /**
   * True when both are null or o1 equals o2; a null first argument matches only a null second.
   */
  private static boolean equalsNullSafe(Object o1, Object o2) {
    return (o1 == null) ? o1 == o2 : o1.equals(o2);
  }


  /**
   * Creates bends for target slots after+1 to before-1, each at the nearest point of the segment
   * between the bends matched to after and before, so new bends start on the current path. Slot -1
   * and the target bend count stand for the ports, taken as the port offset plus the node's
   * center. Example: empty slots 1 and 2 between matches at 0 and 3 get two bends on that segment.
   */
  private void placeBend(final Curve curve, final EdgeLayout layoutData, final int edgeIndex, final int after, final int before) {
    if (after >= before - 1) {
      return;
    }

    Coordinate a;
    if (after == -1) {
      final Realizer realizer = curve.getSourceRealizer();
      final Coordinate source = curve.getSource();
      a = new Coordinate(
          source.getX() + realizer.getCenterX(),
          source.getY() + realizer.getCenterY());
    } else {
      a = curve.getPoint(this.orderIndices[edgeIndex][after]);
    }

    Coordinate b;
    if (layoutData.bendCount() == before) {
      final Realizer realizer = curve.getTargetRealizer();
      final Coordinate target = curve.getTarget();
      b = new Coordinate(
          target.getX() + realizer.getCenterX(),
          target.getY() + realizer.getCenterY()
      );
    } else {
      b = curve.getPoint(this.orderIndices[edgeIndex][before]);
    }

    // With no bends yet, or a gap at the target end, the new bends follow every existing one and
    // are created in slot order.
    if (curve.bendCount() == 0 || layoutData.bendCount() == before) {
      for (int i = after + 1; i < before; i++) {
        final Coordinate point = projectPoint(layoutData.getPoint(i), a, b);
        if (curve.createBend(point.getX(), point.getY()) == null) {
          return;
        }
      }

      return;
    }

    // Otherwise the new bends are created next to the bend matched to slot before. The loop stops
    // at the first failed creation, and ran counts only the bends that were created.
    final BendOffset counterpart = curve.getBend(this.orderIndices[edgeIndex][before]);
    int ran = 0;
    for (int i = after + 1; i < before; i++, ran++) {
      final Coordinate coord = layoutData.getPoint(i);

      Coordinate point = projectPoint(coord, a, b);
      final BendOffset bbo = curve.createPointAfter(point.getX(), point.getY(), counterpart, 0);
      if (bbo == null) {
        break;
      }
    }

    // Mapped bend indices from the counterpart's on grow by the number inserted, so later matches
    // in orderIndices still point to the same bends.
    if (ran > 0) {
      // shift the indices of the bends behind the inserted ones
      int e = this.orderIndices[edgeIndex][before];
      for (int i = 0; i < this.orderIndices[edgeIndex].length; i++) {
        if (this.orderIndices[edgeIndex][i] >= e) {
          this.orderIndices[edgeIndex][i] += ran;
        }
      }
    }
  }

  /**
   * Counterpart of placeBend for a curve with more bends than the target: current bends after+1 to
   * before-1 get no new bends, only offsets moving each to its nearest point on the target segment
   * between the matches at after and before. The ends use the layout's port offsets plus the
   * target node centers.
   */
  private void placeBendBack(final EdgeLayout layoutData, final Curve curve, final int edgeIndex, final int after, final int before) {
    if (after >= before - 1) {
      return;
    }

    Coordinate a;
    if (-1 == after) {
      final NodeBounds nb = this.layoutData.getNodeGraphics(curve.getEdge().source());
      final Coordinate source = layoutData.getSource();
      a = new Coordinate(
          source.getX() + nb.getX() + 0.5d * nb.getWidth(),
          source.getY() + nb.getY() + 0.5d * nb.getHeight());
    } else {
      a = layoutData.getPoint(this.orderIndices[edgeIndex][after]);
    }

    Coordinate b;
    if (curve.bendCount() == before) {
      final NodeBounds nb = this.layoutData.getNodeGraphics(curve.getEdge().target());
      final Coordinate target = layoutData.getTarget();
      b = new Coordinate(
          target.getX() + nb.getX() + 0.5d * nb.getWidth(),
          target.getY() + nb.getY() + 0.5d * nb.getHeight());
    } else {
      b = layoutData.getPoint(this.orderIndices[edgeIndex][before]);
    }

    for (int i = after + 1; i < before; i++) {
      BendOffset bbo = curve.getBend(i);
      final Coordinate p = projectPointAt(bbo.getX(), bbo.getY(), a, b);

      this.offsetX[edgeIndex][i] = p.getX() - bbo.getX();
      this.offsetY[edgeIndex][i] = p.getY() - bbo.getY();
    }
  }

  /**
   * Returns the index from from to bendCount - to - 1 whose layout bend is closest to coord by
   * squared distance, keeping the first on ties; an empty range returns from. Example: 5 layout
   * bends, from 1 and to 2 scan indices 1 and 2.
   */
  private int nearestIndex(final Coordinate coord, final EdgeLayout layoutData, final int from, final int to) {
    int bestIndex = from;
    double dist = Double.MAX_VALUE;
    for (int j = from, rem = layoutData.bendCount(); j + to < rem && j < rem; j++) {
      final Coordinate tangent = layoutData.getPoint(j);

      final double dx = coord.getX() - tangent.getX();
      final double dy = coord.getY() - tangent.getY();
      final double dd = dx * dx + dy * dy;

      if (dist > dd) {
        dist = dd;
        bestIndex = j;
      }
    }
    return bestIndex;
  }

  /**
   * Delegates to the bounds provider, which fills targetRect.
   */
  Rectangle2D computeBounds(Counter counter, GraphModel data, Rectangle2D targetRect) {
    return this.boundsProvider.computeBounds(counter, data, targetRect);
  }

  /**
   * Expects progress to grow from 0 toward 1. Nodes, sizes and ports are blended from saved start
   * values, but bends move by offset times the change since the last call. Example: calls at 0.25
   * then 0.6 shift each bend by 0.35 of its offset. A value of 1 or more ends the animation
   * instead.
   */
  public void interpolate(double progress) {
    final double unit = progress - this.progress;
    final double negProgress = 1.0d - progress;
    this.progress = progress;

    if (progress < 1.0d) {
      final boolean edgeLabelsFixed = !this.getEdgesAnimated();

      int i = 0;
      NodeCursor nc = this.graph.nodeCursor();
      while (nc.ok()) {
        GraphNode node = nc.node();
        NodeBounds newBounds = this.layoutData.getNodeGraphics(node);

        Realizer realizer = this.graph.getRealizer(node);

        if (this.sizeChanged[i]) {
          realizer.setSize(
              negProgress * this.startWidth[i] + progress * newBounds.getWidth(),
              negProgress * this.startHeight[i] + progress * newBounds.getHeight()
          );
        }
        // Linear blend: at progress 0.5, a node moving from x 0 to x 100 is placed at 50.
        realizer.setLocation(
            negProgress * this.startX[i] + progress * newBounds.getX(),
            negProgress * this.startY[i] + progress * newBounds.getY()
        );

        // labels
        if (!edgeLabelsFixed) {
          int ii = 0;
          int l = realizer.labelCount();
          for (; ii < l; ii++) {
            GraphElement label = realizer.labelAt(ii);

            final Object labelModel = label.getOffset();
            // Only labels given an ArcInterpolator in initialize move; fireLabelChanged reports
            // the new placement.
            if (labelModel instanceof ArcInterpolator) {
              ((ArcInterpolator) labelModel).interpolate(negProgress, progress);
              label.fireLabelChanged();
            }
          }
        }

        nc.next();
        i++;
      }

      final boolean edgeLabelsFixed2 = !this.getNodesAnimated();

      int edgeIndex = 0;
      EdgeCursor ec = this.graph.edgeCursor();
      while (ec.ok()) {
        final Edge edge = ec.edge();

        final EdgeLayout cd = this.layoutData.getEdgeGraphics(edge);
        final Curve curve = this.graph.getEdgeRealizer(edge);
        // Edges that initialize skipped for lack of layout data are skipped here too.
        if (cd == null) {
          ec.next();
          edgeIndex++;
          continue;
        }

        // Ports are blended from the anchors saved in initialize, not shifted step by step.
        Coordinate layoutCoord = cd.getSource();
        Coordinate origCoord = this.sourceAnchors[edgeIndex];
        curve.getSourcePort().setLocation(
            origCoord.getX() * negProgress + layoutCoord.getX() * progress,
            origCoord.getY() * negProgress + layoutCoord.getY() * progress
        );

        layoutCoord = cd.getTarget();
        origCoord = this.targetAnchors[edgeIndex];
        curve.getTargetPort().setLocation(
            origCoord.getX() * negProgress + layoutCoord.getX() * progress,
            origCoord.getY() * negProgress + layoutCoord.getY() * progress
        );

        int b = 0;
        BendIterator bends = curve.bends();
        while (bends.hasCurrent()) {
          bends.getCurrent().shift(
              this.offsetX[edgeIndex][b] * unit,
              this.offsetY[edgeIndex][b] * unit
          );

          bends.stepNext();
          b++;
        }

        if (!edgeLabelsFixed2) {
          b = 0;
          int l = curve.labelCount();
          for (; b < l; b++) {
            Annotation label = curve.getLabel(b);

            final Object labelModel = label.getOffset();
            if (labelModel instanceof ArcInterpolator) {
              ((ArcInterpolator) labelModel).interpolate(negProgress, progress);
              label.fireLabelChanged();
            }
          }
        }

        ec.next();
        edgeIndex++;
      }

      // Each key's model parameter is still the tween installed in initialize.
      if (!this.tweens.isEmpty()) {
        Iterator i2 = this.tweens.keySet().iterator();
        while (i2.hasNext()) {
          final AnimationTween tween = (AnimationTween)((AnimationKey) i2.next()).getModelParameter();
          tween.interpolate(negProgress, progress);
        }
      }
    } else {
      // Final frame: labels take their target models and offsets directly, replacing any
      // ArcInterpolator.
      if (this.getEdgesAnimated()) {
        // otherwise we have caught the endstate of the nodes already
        for (NodeCursor nc = this.graph.nodeCursor(); nc.ok(); nc.next()) {
          final GraphNode node = nc.node();
          final NodeLabel[] labelData = this.layoutData.getNodeLabels(node);
          if (labelData != null) {
            Realizer realizer = this.graph.getRealizer(node);
            int min = Math.min(realizer.labelCount(), labelData.length);
            for (int ii = 0; ii < min; ii++) {
              GraphElement label = realizer.labelAt(ii);

              label.setModel(
                  labelData[ii].getModel(),
                  labelData[ii].getOffset()
              );
            }
          }
        }
      }

      if (this.getNodesAnimated()) {
        for (EdgeCursor ec = this.graph.edgeCursor(); ec.ok(); ec.next()) {
          final Edge edge = ec.edge();
          final EdgeLabel[] labelData = this.layoutData.getEdgeLabels(edge);
          if (labelData != null) {
            Curve curve = this.graph.getEdgeRealizer(edge);
            int min = Math.min(curve.labelCount(), labelData.length);
            for (int ii = 0; ii < min; ii++) {
              final Annotation label = curve.getLabel(ii);

              label.setModel(
                  labelData[ii].getModel(),
                  labelData[ii].getOffset()
              );
            }
          }
        }
      }

      // Writes the target layout into the graph, so every node, bend and port ends at its target
      // whatever earlier frames reached.
      LayoutUtil.applyLayout(this.graph, this.layoutData);

      if (!this.tweens.isEmpty()) {
        Iterator i2 = this.tweens.entrySet().iterator();
        while (i2.hasNext()) {
          Map.Entry entry = (Map.Entry) i2.next();
          final AnimationKey key = (AnimationKey) entry.getKey();
          final AnimationTween tween = (AnimationTween) key.getModelParameter();
          // Last tween step; then the value saved in initialize, read as a TweenFactory, supplies
          // the model that builds a fixed parameter at the port's end location and replaces the
          // tween.
          tween.interpolate(0.0d, 1.0d);

          key.setModelParameter(((TweenFactory) entry.getValue()).getModel().createParameter(
              key.getRealizer(),
              new Coordinate(key.getX(), key.getY())
          ));
        }
      }
    }

    // Follows the focus node by blending the view center, or drives the fit animation when fitView
    // is set.
    if (this.focusNode != null) {
      this.view.setCenter(
          negProgress * this.startCenter.getX() + progress * this.targetCenter.getX(),
          negProgress * this.startCenter.getY() + progress * this.targetCenter.getY()
      );

    } else if (this.fitView) {
      if (null != this.fitAnimation) {
        this.fitAnimation.interpolate(progress);
      }
    }
  }

  /**
   * Ends the animation: drops the tween map, lets the fit animation restore itself when one was
   * created, and revalidates, repaints and refreshes the view.
   */
  public void restore() {
    this.tweens = null;

    if (null != this.fitAnimation) {
      this.fitAnimation.restore();
    }

    // Puts back the scroll bar policies saved in initialize.
    this.view.invalidate();
    this.view.validate();
    this.view.setScrollBarPolicy(this.savedVerticalPolicy, this.savedHorizontalPolicy);
    this.view.repaint();
    this.view.updateView();
  }

  /**
   * Returns the point on segment a to b nearest to coord.
   */
  private static Coordinate projectPoint(final Coordinate coord, final Coordinate a, final Coordinate b) {
    return GeometryUtil.nearestPointOnSegment(coord.getX(), coord.getY(), a.getX(), a.getY(), b.getX(), b.getY());
  }

  private static Coordinate projectPointAt(double x, double y, Coordinate a, Coordinate b) {
    return GeometryUtil.nearestPointOnSegment(x, y, a.getX(), a.getY(), b.getX(), b.getY());
  }

  public boolean getFinished() {
    return this.finished;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }
}
