package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.lookup.BoundsMap;
import app.lookup.GraphNode;
import b.j.SnapIndex;
import b.j.SnapIndexNode;
import app.geom.Coordinate;
import app.geom.PlacementKey;
import app.model.ItemStyle;

/**
 * Determines snap positions for nodes that are moved or resized.
 * The widths and heights of the other nodes are kept in sorted indexes, and
 * lines through their centers serve as snap lines.
 * Call {@link #prepare(Coordinate, Collection, BoundsMap)} when a drag starts,
 * {@link #snap(Coordinate, byte, boolean, boolean)} on each step of the drag
 * and {@link #reset()} once the drag is done.
 */
public class SnapHandler extends BaseTool
{
  private Collection items;
  private BoundsMap bounds;
  private List snapLines;
  private SnapIndex xIndex;
  private SnapIndex yIndex;

  /**
   * Creates a new instance.
   */
  public SnapHandler()
  {
    this( null );
  }

  /**
   * Creates a new instance.
   * @param graphView The view this instance will link to.
   */
  public SnapHandler(GraphView graphView)
  {
    super(graphView);
  }

  /**
   * Releases the internal data structures. To be called at the end of a drag
   * operation.
   */
  @Override
  public void reset()
  {
    super.reset();
    this.items = null;
    this.xIndex = this.yIndex = null;
    this.bounds = null;
    this.snapLines = null;
  }

  /**
   * Initializes this handler for a given set of items that should be snapped.
   * @param hitPoint The point a drag operation started from.
   * @param items The items that will be dragged.
   * @param boundsMap A bounds map that is used to determine the bounds of
   *   the drag operation's sources.
   */
  public void prepare(Coordinate hitPoint, Collection items, BoundsMap boundsMap)
  {
    boolean flag = Realizer.flag;
    begin(hitPoint);
    GraphView graphView = getView();
    resetState();
    this.items = items;
    this.bounds = boundsMap;
    this.yIndex = new SnapIndex();
    this.xIndex = new SnapIndex();
    HashSet set = new HashSet( items );
    // Capacity is the node count minus the distinct dragged items; if the set held more items than
    // the graph has nodes, the ArrayList constructor would throw.
    List list = new ArrayList(graphView.getGraph().getNodeCount() - set.size());
    collectOtherNodes(items, list);
    Iterator it = list.iterator();
    do
    {
      if (!it.hasNext())
      {
        break;
      }
      GraphNode item = (GraphNode)it.next();
      Realizer nodeRealizer = graphView.getGraph().getRealizer(item);
      if (flag)
      {
        break;
      }
      // Only snappable nodes feed the size indexes; addSnapLinesFor applies the same test to snap
      // lines.
      if(isSnappable( nodeRealizer )) {
        addToIndex(item, nodeRealizer.getWidth(), xIndex);
        addToIndex(item, nodeRealizer.getHeight(), yIndex);
      }
    } while (!flag);
    this.snapLines = collectSnapLines(list);
  }

  /**
   * Collects the snap lines of all snappable nodes in the given collection.
   */
  protected List collectSnapLines(Collection possibleSources) 
  {
    boolean flag = Realizer.flag;
    List snappers = new ArrayList();
    Iterator it = possibleSources.iterator();
    while (it.hasNext())
    {
      Object source = it.next();
      addSnapLinesFor( (GraphNode) source, snappers);
      if (flag)
      {
        break;
      }
    }
    return snappers;
  }

  protected void addSnapLinesFor(GraphNode source, Collection targets) {
    Realizer nodeRealizer = getView().getGraph().getRealizer( source );
    if(isSnappable( nodeRealizer ))
      addSegments( nodeRealizer, targets );
  }

  /**
   * Adds the lines through the center of the realizer, placed at its borders.
   */
  protected void addSegments(Realizer nodeRealizer, Collection targets) {
    // Each border yields a line of its own type and a ranged line of the opposite type, so a
    // dragged item's opposite border can snap to it too. Example: x=10, y=20, width 40, height 30
    // gives horizontal lines at y 20 and 50 and vertical lines at x 10 and 50.
    double x = nodeRealizer.getCenterX();
    double y1 = nodeRealizer.getY();
    targets.add(new FixedSnapLine((byte) 0, (byte) 1,
        new Coordinate(x, y1), null, 1.0));
    double y2 = y1 + nodeRealizer.getHeight();
    targets.add(new FixedSnapLine((byte) 0, (byte) 2,
        new Coordinate(x, y2), null, 1.0));
  double width = nodeRealizer.getWidth();
  double x1 = nodeRealizer.getX();
  double x2 = x1 + width;
  targets.add(new FixedSnapLine((byte) 0, (byte) 2,
      new Coordinate(x,y1),x1,x2, null, 1.0));
  targets.add(new FixedSnapLine((byte) 0, (byte) 1,
      new Coordinate(x,y2),x1,x2, null, 1.0));
  
  double y = nodeRealizer.getCenterY();
  targets.add(new FixedSnapLine((byte) 1, (byte) 4,
      new Coordinate(x1, y), null, 1.0));
  targets.add(new FixedSnapLine((byte) 1, (byte) 8,
      new Coordinate(x2, y), null, 1.0));
  targets.add(new FixedSnapLine((byte) 1, (byte) 8,
      new Coordinate(x1,y),y1,y2, null, 1.0));
  targets.add(new FixedSnapLine((byte) 1, (byte) 4,
      new Coordinate(x2,y),y1,y2, null, 1.0));
  }

  /**
   * Adds the node to the cluster of the given size, creating the cluster if
   * the index has none yet.
   */
  private void addToIndex(GraphNode item, double v, SnapIndex snapIndex)
  {
    boolean flag = Realizer.flag;
    // Sizes are compared with ==, so 40.0 and 40.0001 end up in separate clusters.
    Cluster cluster = new Cluster(v);
    SnapIndexNode n = snapIndex.find(cluster);
    if(n == null) {
      if(snapIndex.size() == 0) {
        snapIndex.add(cluster);
        if(!flag) {
          cluster.nodes.add(item);
          return;
        }
      }  
      Cluster firstCluster = (Cluster)snapIndex.first().getKey();
      if(firstCluster.size == v){
        cluster = firstCluster;
        if(!flag) {
          cluster.nodes.add(item);
          return;
        }
      }
      snapIndex.insert(snapIndex.first(), cluster);
      if(!flag) {
        cluster.nodes.add(item);
        return;
      }
    }
    // A following cluster of exactly the same size is reused instead of inserting a second one.
    if(n.getNext() != null && ((Cluster)n.getNext().getKey()).size == v) {
      cluster = (Cluster)n.getNext().getKey();
      if(flag) {
        snapIndex.insertAfter(n, cluster);
      }
    } else {
      snapIndex.insertAfter(n, cluster);
    }
    cluster.nodes.add(item);
  }

  /**
   * Snaps the given point. The location is determined by the offset relative
   * to the hit point specified when {@link #prepare(Coordinate, Collection, BoundsMap)}
   * was called.
   * @param actual The actual location to snap.
   * @param snapMode The part of the items that is dragged; values from 0 to 7
   *   are handled, any other value snaps nothing.
   * @param singleAxis Whether or not only a single axis of the location should
   *   be snapped. Modes 0, 2, 3 and 5 are not snapped in that case.
   * @param acrossAxis Whether or not the opposite side moves by the same
   *   amount in the other direction, keeping the center in place.
   * @return The new location of the point.
   */
  public Coordinate snap(Coordinate actual, byte snapMode, boolean singleAxis, boolean acrossAxis)
  {
    boolean flag = Realizer.flag;
    Coordinate hitP = getAnchor();
    updateIndexes();
    // Every indexed node goes into both indexes, so an empty xIndex means nothing can be snapped
    // to.
    if(xIndex.size() == 0) {
      return actual;
    }
    // Modes 0, 2, 3 and 5 move both axes at once, so with singleAxis they stay unsnapped.
    if(singleAxis) {
      switch(snapMode) {
        case 0:
        case 2:
        case 3:
        case 5:
          return actual;
      }}

    double dx = actual.x - hitP.x;
    double dy = actual.y - hitP.y;
    double sx = 1.0D;
    double sy = 1.0D;
    double ox = 0.0D;
    double oy = 0.0D;
    double tx = 0.0D;
    double ty = 0.0D;
    // sx and sy turn the drag into a size change, ox and oy into a shift of the left or top edge,
    // tx and ty into a shift of the right or bottom edge. In mode 0, dx = -10 widens by 10 and
    // moves the left edge by -10, leaving the right edge in place.
    switch(snapMode) {
      default:
                // All factors are zero, so neither the indexes nor the lines are consulted.
                sx = 0.0D; sy = 0.0D; tx = 0.0D; ty = 0.0D; ox = 0.0D; oy = 0.0D;
        break;

      case 0:
        sx = -1D;
        sy = -1D;
        ox = 1.0D;
        oy = 1.0D;
        tx = acrossAxis ? -1D : 0.0D;
        ty = acrossAxis ? -1D : 0.0D;
        break;

      case 1:
        sx = 0.0D;
        sy = -1D;
        ox = 0.0D;
        oy = 1.0D;
        tx = 0.0D;
        ty = acrossAxis ? -1D : 0.0D;
        break;

      case 2:
        sx = 1.0D;
        sy = -1D;
        ox = acrossAxis ? -1D : 0.0D;
        oy = 1.0D;
        tx = 1.0D;
        ty = acrossAxis ? -1D : 0.0D;
        break;

      case 3:
        sx = -1D;
        sy = 1.0D;
        ox = 1.0D;
        oy = acrossAxis ? -1D : 0.0D;
        tx = acrossAxis ? -1D : 0.0D;
        ty = 1.0D;
        break;

      case 4:
        sx = 0.0D;
        sy = 1.0D;
        ox = 0.0D;
        oy = acrossAxis ? -1D : 0.0D;
        tx = 0.0D;
        ty = 1.0D;
        break;

      case 5:
        sx = 1.0D;
        sy = 1.0D;
        ox = acrossAxis ? -1D : 0.0D;
        oy = acrossAxis ? -1D : 0.0D;
        tx = 1.0D;
        ty = 1.0D;
        break;

      case 6:
        sx = -1D;
        sy = 0.0D;
        ox = 1.0D;
        oy = 0.0D;
        tx = acrossAxis ? -1D : 0.0D;
        ty = 0.0D;
        break;

      case 7:
        sx = 1.0D;
        sy = 0.0D;
        ox = acrossAxis ? -1D : 0.0D;
        oy = 0.0D;
        tx = 1.0D;
        ty = 0.0D;
        break;
    }
    // Both sides move, so the size changes twice as fast: in mode 7, dx = 5 widens by 10 and moves
    // the left edge by -5.
    if(acrossAxis) {
      sx *= 2D;
      sy *= 2D;
    }
    double sdx = dx * sx;
    double sdy = dy * sy;
    double odx = dx * ox;
    double ody = dy * oy;
    List snapResults = new ArrayList(5);
    // At zoom 2, a snap distance of 10 becomes 5.
    double threshold = getSnapDistance() / getView().getZoom();
    final double sx0 = sx, sy0 = sy, ox0 = ox, oy0 = oy, tx0 = tx, ty0 = ty;
    Iterator it = items.iterator();
    while(it.hasNext()) {
      Object o = it.next();
      GraphNode item = (GraphNode)o;
      if(flag)
        break;
      sx = sx0; sy = sy0; ox = ox0; oy = oy0; tx = tx0; ty = ty0;
      Rectangle2D.Double bounds = (Rectangle2D.Double)this.bounds.get(item);
      // Items the bounds map does not know are skipped.
      if(bounds == null)
        continue;
      // ll and ur are the left and right x, ul and lr the top and bottom y of the item after the
      // drag.
      double ll = bounds.getX() + odx;
      double ur = bounds.getX() + odx + (bounds.width + sdx);
      double ul = bounds.getY() + ody;
      double lr = bounds.getY() + ody + (bounds.height + sdy);
      PlacementKey uBound;
      PlacementKey lBound;
      ItemStyle itemStyle = getView().getGraph().getRealizer(item).getSizeStyle();
      if(itemStyle != null) {
        lBound = itemStyle.getMinimumSize();
        if(lBound != null) {
          // The zeroed factors hold for this item only; the next item starts from the mode's factors.
          if((bounds.width + sdx) - threshold < lBound.width) {
            sx = tx = ox = 0.0D;
          }
          if((bounds.height + sdy) - threshold < lBound.height) {
            sy = ty = oy = 0.0D;
          }
        }
        uBound = itemStyle.getMax();
        if(uBound != null) {
          if((bounds.width + sdx) + threshold > uBound.width) {
            sx = tx = ox = 0.0D;
          }
          if((bounds.height + sdy) + threshold > uBound.height) {
            sy = ty = oy = 0.0D;
          }
        }
      }
      if(sx != 0.0D)
      {
        // 1/sx turns a size difference back into pointer movement: with acrossAxis (sx = 2), a
        // difference of 6 moves the pointer by 3; in mode 0 (sx = -1) the sign flips.
        SnapResult hNonSelected = findNearest(item, 1.0D / sx, bounds.width + sdx, xIndex, actual.x, true);
        if(hNonSelected.getWeight() > 0.0D) {
          snapResults.add(hNonSelected);
        }
      }
      if(sy != 0.0D)
      {
        SnapResult vNonSelected = findNearest(item, 1.0D / sy, bounds.height + sdy, yIndex, actual.y, false);
        if(vNonSelected.getWeight() > 0.0D) {
          snapResults.add(vNonSelected);
        }
      }

      Iterator lineIt = snapLines.iterator();
      while(lineIt.hasNext()){
        FixedSnapLine line = (FixedSnapLine)lineIt.next();
        // Orientation 1 lines have a fixed x. Type 4 is matched against the left edge and type 8
        // against the right, and only where the vertical ranges overlap.
        if(line.getOrientation() == 1) {
          if(line.getType() == 4) {
            if(ox != 0.0D 
                && line.getMin() < lr
                && line.getMax() > ul) {
              double dist = line.getLocation().x - ll;
              // Weight grows as the distance shrinks. The pointer shift is the edge distance times
              // ox, so with ox = -1 a left edge needing +3 moves the pointer by -3.
              if(Math.abs(dist) < threshold)
                snapResults.add(SnapResult.create(threshold - Math.abs(dist), line, true, actual.x + dist * ox));
            }
          } else if(line.getType() == 8 
              && tx != 0.0D 
              && line.getMin() < lr
              && line.getMax() > ul) {
            double dist = line.getLocation().x - ur;
            if(Math.abs(dist) < threshold)
              snapResults.add(SnapResult.create(threshold - Math.abs(dist), line, true, actual.x + dist * tx));
          }
        } else if(line.getType() == 1) {
          if(oy != 0.0D 
              && line.getMin() < ur 
              && line.getMax() > ll) {
            double dist = line.getLocation().y - ul;
            if(Math.abs(dist) < threshold)
              snapResults.add(SnapResult.create(threshold - Math.abs(dist), line, false, actual.y + dist * oy));
          }
        } else if(line.getType() == 2 
            && ty != 0.0D
            && line.getMin() < ur 
            && line.getMax() > ll) {
          double dist = line.getLocation().y - lr;
          if(Math.abs(dist) < threshold)
            snapResults.add(SnapResult.create(threshold - Math.abs(dist), line, false, actual.y + dist * ty));
        }
      }
    }

      return applySnapResults(snapResults,actual);
  }

  /**
   * Compares the found cluster with its successor and keeps the closer one within the threshold. A
   * missing cluster yields positive infinity, which never passes. The weight is 1 for an exact
   * match, otherwise 1/(1+|distance|), so a distance of 3 gives 0.25.
   */
  private SnapResult findNearest(GraphNode ignore, double inverseScale, double itemSize,
      SnapIndex container, double otherCoord, boolean horizontal)
  { 
    boolean flag = Realizer.flag;
    SnapResult result = SnapResult.NONE;
    double threshold = getSnapDistance() / getView().getZoom();
    SnapIndexNode snapIndexNode = container.find(new Cluster(itemSize));
    // With no match, the search falls back to the first cluster in the index.
    SnapIndexNode nextIndexNode = snapIndexNode != null ? snapIndexNode.getNext() : container.first();
    double currentDist = snapIndexNode != null ? ((Cluster)snapIndexNode.getKey()).size - itemSize : Double.POSITIVE_INFINITY;
    double nextDist = nextIndexNode != null ? ((Cluster)nextIndexNode.getKey()).size - itemSize : Double.POSITIVE_INFINITY;
    double distance;
    Object source;
    if(Math.abs(currentDist) < threshold)
    {
      if(Math.abs(nextDist) < Math.abs(currentDist))
      {
        distance = nextDist * inverseScale;
        source = nextIndexNode.getKey();
        if(!flag)
        {
          return SnapResult.create(distance == 0.0D ? 1.0D : 1.0D / (1.0D + Math.abs(distance)),
              new SnapTarget(this, (Cluster)source, horizontal, ignore),horizontal, otherCoord + distance);
        }
      }
      distance = currentDist * inverseScale;
      source = snapIndexNode.getKey();
      if(!flag){
        return SnapResult.create(distance == 0.0D ? 1.0D : 1.0D / (1.0D + Math.abs(distance)),
            new SnapTarget(this, (Cluster)source, horizontal, ignore),horizontal, otherCoord + distance);
      }
    }
    if(Math.abs(nextDist) < threshold)
    {
      distance = nextDist * inverseScale;
      source = nextIndexNode.getKey();
      if(!flag){
        return SnapResult.create(distance == 0.0D ? 1.0D : 1.0D / (1.0D + Math.abs(distance)),
            new SnapTarget(this, (Cluster)source, horizontal, ignore),horizontal, otherCoord + distance);
      }
  } 

  return result;
  }

  /**
   * Covers 15 units before to 10 units after the top or left border, which encloses the guide
   * drawn 5 units outside it. Example: y = 100 gives a guide at 95 and bounds from 85 to 110.
   */
  private Rectangle2D getGuideBounds(Document graph, GraphNode node, boolean isHorizontal)
  {
    Realizer realizer = graph.getRealizer(node);
    Line2D line;
    if(isHorizontal)
    {
      line = new java.awt.geom.Line2D.Double(realizer.getX(), realizer.getY() - 15D,
          realizer.getX() + realizer.getWidth(), realizer.getY() + 10D);
      if(!Realizer.flag){
        return line.getBounds2D();
      }
    }
    line = new java.awt.geom.Line2D.Double(realizer.getX() - 15D, realizer.getY(),
        realizer.getX() + 10D, realizer.getY() + realizer.getHeight());
    return line.getBounds2D();
  }

  private void paintGuide(Graphics2D aGraphics2D, Document graph, GraphNode node,
      boolean isHorizontal)
  {
    Realizer realizer = graph.getRealizer(node);
    if(isHorizontal)
    {
      // The guide runs the node's full width, 5 units above its top border.
      drawLine(aGraphics2D, realizer.getX(), realizer.getY() - 5D, realizer.getX()
          + realizer.getWidth(), realizer.getY() - 5D);
      if(!Realizer.flag){
        return;
      }
    }
    drawLine(aGraphics2D, realizer.getX() - 5D, realizer.getY(), realizer.getX() - 5D, realizer.getY()
        + realizer.getHeight());
  }

  /**
   * Gives other classes of this package access to the guide painting.
   */
  static void paintGuideFor(SnapHandler handler, Graphics2D aGraphics2D, Document graph, GraphNode node,
      boolean isHorizontal)
  {
    handler.paintGuide(aGraphics2D, graph, node, isHorizontal);
  }

  /**
   * Gives other classes of this package access to the guide bounds.
   */
  static Rectangle2D getGuideBoundsFor(SnapHandler handler, Document graph, GraphNode node, boolean isHorizontal)
  {
    return handler.getGuideBounds(graph, node, isHorizontal);
  }
}
