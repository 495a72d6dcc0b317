/*
 * Sizes node realizers, chiefly styled ones. It measures the first label's preferred size, turns
 * label layout insets into outer and content bounds, and gives a group node with children a frame
 * from the union of the children's frames. enforceMinimumSize is the main entry: it fits a dirty
 * styled realizer around its label layout, or only grows it to a minimum. Grouping data comes from
 * the GroupingManager of the node's owner graph, when there is one.
 */
package app.graph.view;

import app.geom.Insets2;
import app.geom.PlacementKey;
import app.table.Document;
import app.table.GraphElement;
import app.table.HandleSizeProvider;
import app.table.ImageRealizer;
import app.model.ItemStyle;
import app.table.NodePainter;
import app.table.GenericNodeRealizer;
import app.table.Realizer;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

public class NodeGeometry implements RealizerKind, ImageRealizer, HandleSizeProvider
{
  /**
   * When true, the first label's preferred size, plus any group state style, becomes a lower limit
   * in enforceMinimumSize, computeNodeBounds and getUpperBound, and resetLabelBounds acts at all.
   */
  private boolean autoSize;

  public NodeGeometry()
  {
    this(false);
  }


  public NodeGeometry(boolean autoSize)
  {
    this.autoSize = autoSize;
  }

  public boolean getAutoSize()
  {
    return autoSize;
  }

  public void setAutoSize(boolean autoSize)
  {
    this.autoSize = autoSize;
  }


  /**
   * True when there is no grouping manager, including for a realizer not bound to a node, or when
   * the manager lists no children for the node.
   */
  private boolean isUnconnected(Realizer realizer)
  {
    GroupingManager graphInfo = getGraphInfo(realizer);

    if (graphInfo != null)
      return !graphInfo.getChildren(realizer.getNode()).hasNext();

    return true;
  }


  /**
   * Works only on dirty styled realizers and clears the flag first, so repeat calls do nothing
   * until the realizer is marked dirty again. A non-empty realizer with children is set exactly to
   * computeNodeBounds, which can shrink it. Otherwise each side only grows to the minimum:
   * ItemStyle's minimum size, else the preferred size with autoSize, else 1 by 1. Example: a 0.5
   * by 3 node with a 1 by 1 minimum becomes 1 by 3.
   */
  public void enforceMinimumSize(Realizer realizer)
  {
    Dimension2D size;
    double width;
    double height;
    boolean resize;
    Rectangle2D frame;
    PlacementKey key;

    if (!(realizer instanceof StyledNodeRealizer))
      return;

    StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;

    if (!realizer2D.isDirty())
      return;

    realizer2D.setDirty(false);

    if (!realizer2D.isEmpty() && !isUnconnected(realizer2D))
    {
      frame = computeNodeBounds(realizer);
      realizer.setBounds(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
      return;
    }
    else
    {
      key = getSizeHint(realizer);

      if (key == null)
      {
        if (getAutoSize())
        {
          size = getPreferredSize(realizer2D);
          key = new PlacementKey(size.getWidth(), size.getHeight());
        }
        else
          key = new PlacementKey(1.0, 1.0);
      }

      width = realizer2D.getWidth();
      height = realizer2D.getHeight();
      resize = false;

      if (width < key.getWidth())
      {
        width = key.getWidth();
        resize = true;
      }

      if (height < key.getHeight())
      {
        height = key.getHeight();
        resize = true;
      }

      if (resize)
        realizer2D.setBounds(realizer2D.getX(), realizer2D.getY(), width, height);
    }
  }

  /**
   * Widens the label layout bounds by the realizer's margins on each side, and with autoSize also
   * raises width and height to the preferred size. The rectangle from getLabelLayoutBounds is
   * updated and returned; non-styled realizers get their current frame. Example: layout bounds
   * (10,10,50,20) with margins of 5 give (5,5,60,30).
   */
  protected Rectangle2D computeNodeBounds(Realizer realizer)
  {
    Rectangle2D.Double frame;
    Rectangle2D bounds;
    Insets2 insets;
    double newX;
    double newY;
    double newWidth;
    double newHeight;
    Dimension2D size;
    frame = new Rectangle2D.Double(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());

    if (!(realizer instanceof StyledNodeRealizer))
      return frame;

    StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;
    insets = realizer2D.getMargins();
    bounds = getLabelLayoutBounds(realizer);
    newX = bounds.getX() - insets.left;
    newY = bounds.getY() - insets.top;

    if (getAutoSize())
    {
      size = getPreferredSize(realizer2D);
      newWidth = Math.max(bounds.getWidth() + insets.left + insets.right, size.getWidth());
      newHeight = Math.max(bounds.getHeight() + insets.top + insets.bottom, size.getHeight());
    }
    else
    {
      newWidth = bounds.getWidth() + insets.left + insets.right;
      newHeight = bounds.getHeight() + insets.top + insets.bottom;
    }

    bounds.setFrame(newX, newY, newWidth, newHeight);

    return bounds;
  }


  /**
   * Measures only label 0, and with no labels the result is 0 by 0. Type 4 labels keep their
   * current size and type 0 labels are read as they are. Any other type is measured by switching
   * temporarily to type 0 and resetting its size, after which its type, size, hidden and wrapped
   * state are put back. A GroupNodePainter state style adds its preferred width beside the label
   * and raises the height to the taller of the two.
   */
  protected Dimension2D getPreferredSize(Realizer realizer)
  {
    GraphElement label;
    byte labelType;
    double width;
    double height;
    double extraHeight;
    double extraWidth;
    Dimension2D size = new Dimension();

    if (realizer.getLabelCount() > 0)
    {
      label = realizer.getLabel(0);
      labelType = label.getType();

      if (labelType == 4)
      {
        width = label.getWidth();
        height = label.getHeight();
      }
      else
      {
        if (labelType != 0)
        {
          boolean wrapped = label.isWrapped();
          boolean hidden = label.isHidden();
          double savedWidth = label.getWidth();
          double savedHeight = label.getHeight();
          label.setType((byte) 0);
          label.resetSize();
          width = label.getWidth();
          height = label.getHeight();
          label.setType(labelType);
          label.setSize(savedWidth, savedHeight);
          label.setHidden(hidden);
          label.setWrapped(wrapped);
        }
        else
        {
          width = label.getWidth();
          height = label.getHeight();
        }
      }

      extraWidth = 0.0;
      extraHeight = 0.0;

      if (realizer instanceof StyledNodeRealizer)
      {
        String styleName;
        NodePainter viewer;
        StyledNodeRealizer styledRealizer = (StyledNodeRealizer) realizer;
        styleName = styledRealizer.getCustomConfiguration();
        viewer = (NodePainter) GenericNodeRealizer.getFactory().getByClass(styleName, NodePainter.class);

        if (viewer instanceof GroupNodePainter)
        {
          label = ((GroupNodePainter) viewer).getStateStyle(realizer);

          if (label != null)
          {
            extraWidth = label.getPreferredWidth();
            extraHeight = label.getPreferredHeight();
          }
        }
      }

      // java.awt.Dimension holds ints and its setSize rounds each value up, so an 80.2 by 20 label
      // with a 16 by 24 state style gives 97 by 24.
      size.setSize(width + extraWidth, Math.max(height, extraHeight));
    }

    return size;
  }



  /**
   * Content bounds grown by the label layout insets on every side; the insets are zero when the
   * realizer has no label layout.
   */
  public Rectangle2D getOuterBounds(Realizer realizer)
  {
    Rectangle2D bounds = getContentBounds(realizer);
    Insets2 insets = getLabelInsets(realizer);

    if (bounds != null)
      bounds.setFrame(bounds.getX() - insets.left, bounds.getY() - insets.top,
             bounds.getWidth() + insets.left + insets.right, bounds.getHeight() + insets.top + insets.bottom);

    return bounds;
  }

  /**
   * An empty or childless styled realizer gets a rectangle at its position just large enough for
   * the insets. A group node with children gets the union of its children's frames, read from the
   * node's owner graph, which must be a Document. Any other styled realizer gets its frame shrunk
   * by the label insets, and non-styled realizers get their plain frame.
   */
  public Rectangle2D getContentBounds(Realizer realizer)
  {
    Rectangle2D.Double childBounds;
    GroupingManager graphInfo;
    NodeCursor cursor;
    GraphNode node;
    Document graph;
    Insets2 insets;
    insets = null;

    if (realizer instanceof StyledNodeRealizer)
    {
      StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;
      insets = getLabelInsets(realizer2D);

      if (realizer2D.isEmpty() || isUnconnected(realizer2D))
        return new Rectangle2D.Double(realizer.getX(), realizer.getY(), insets.left + insets.right, insets.top + insets.bottom);

      // Each node from getChildren adds its frame to this empty rectangle in applyLabelBounds.
      childBounds = new Rectangle2D.Double(-1, -1, -1, -1);
      graphInfo = getGraphInfo(realizer);

      if (graphInfo != null)
      {
        node = realizer2D.getNode();
        graph = (Document) node.getOwner();

        if (graphInfo.isGroupNode(node) && graphInfo.getChildren(node).size() > 0)
        {
          for (cursor = graphInfo.getChildren(node); cursor.hasNext(); cursor.next())
            applyLabelBounds(graph, cursor.current(), childBounds);

          return childBounds;
        }
      }

      insets = getLabelInsets(realizer2D);

      return new Rectangle2D.Double(realizer.getX() + insets.left, realizer.getY() + insets.top,
             realizer.getWidth() - insets.left - insets.right, realizer.getHeight() - insets.top - insets.bottom);
    }

    return new Rectangle2D.Double(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
  }

  /**
   * Example: child frames (0,0,10,10) and then (20,5,10,10) leave bounds at (0,0,30,15).
   */
  protected void applyLabelBounds(Document graph, GraphNode node, Rectangle2D bounds)
  {
    Realizer realizer;
    realizer = graph.getRealizer(node);
    // the first frame replaces the empty rectangle, the others are added to it
    if (bounds.getWidth() < 0)
      bounds.setFrame(realizer.getBounds());
    else
      bounds.add(realizer.getBounds());
  }


  /**
   * Adds to the padding the room taken by an active first label. Kinds 101, 119 and 120 reserve
   * its preferred height at the bottom, 102, 117 and 118 at the top, 115 its preferred width on
   * the left and 116 on the right. Types 2 and 3 cancel the vertical reserve, and types 1 and 3
   * the horizontal one. Example: padding 4 plus a type 0, kind 102 label with preferred height 12
   * gives top 16.
   */
  public Insets2 computeLabelInsets(Realizer realizer)
  {
    double top;
    double bottom;
    double left;
    double right;
    Insets2 padding;
    GraphElement label;

    if (realizer instanceof StyledNodeRealizer)
    {
      StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;
      left = 0.0;
      top = 0.0;
      right = 0.0;
      bottom = 0.0;

      if (realizer2D.getLabelCount() > 0)
      {
        label = realizer2D.getLabel(0);

        if (label.isActive())
        {
          switch (label.getKind())
          {
            case 101:
            case 119:
            case 120:
              if (label.getType() == 2 || label.getType() == 3)
                bottom = 0.0;
              else
                bottom = label.getPreferredHeight();

              top = 0.0;
              break;

            case 102:
            case 117:
            case 118:
              if (label.getType() == 2 || label.getType() == 3)
                top = 0;
              else
                top = label.getPreferredHeight();

              bottom = 0.0;
              break;

            case 115:
              if (label.getType() == 1 || label.getType() == 3)
                left = 0.0;
              else
                left = label.getPreferredWidth();

              right = 0.0;
              break;

            case 116:
              left = 0.0;

              if (label.getType() == 1 || label.getType() == 3)
                right = 0.0;
              else
                right = label.getPreferredWidth();

              break;

            default:
              top = 0.0;
              bottom = 0.0;
          }
        }
      }

      padding = realizer2D.getPadding();

      return new Insets2(padding.top + top, padding.left + left, padding.bottom + bottom, padding.right + right);
    }

    return new Insets2(0.0, 0.0, 0.0, 0.0);
  }


  /**
   * Applies the same padding and label rules as computeLabelInsets, so both give equal insets for
   * an unchanged realizer.
   */
  public Insets2 computeLabelMargins(Realizer realizer)
  {
    double top;
    double bottom;
    double left;
    double right;
    Insets2 padding;
    GraphElement label;

    if (realizer instanceof StyledNodeRealizer)
    {
      StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;
      left = 0.0;
      top = 0.0;
      right = 0.0;
      bottom = 0.0;

      if (realizer2D.getLabelCount() > 0)
      {
        label = realizer2D.getLabel(0);

        if (label.isActive())
        {
          switch (label.getKind())
          {
            case 101:
            case 119:
            case 120:
              if (label.getType() == 2 || label.getType() == 3)
                bottom = 0.0;
              else
                bottom = label.getPreferredHeight();

              top = 0.0;
              break;

            case 102:
            case 117:
            case 118:
              if (label.getType() == 2 || label.getType() == 3)
                top = 0;
              else
                top = label.getPreferredHeight();

              bottom = 0.0;
              break;

            case 115:
              if (label.getType() == 1 || label.getType() == 3)
                left = 0.0;
              else
                left = label.getPreferredWidth();

              right = 0.0;
              break;

            case 116:
              left = 0.0;

              if (label.getType() == 1 || label.getType() == 3)
                right = 0.0;
              else
                right = label.getPreferredWidth();

              break;

            default:
              top = 0.0;
              bottom = 0.0;
          }
        }
      }

      padding = realizer2D.getPadding();

      return new Insets2(padding.top + top, padding.left + left, padding.bottom + bottom, padding.right + right);
    }

    return new Insets2(0.0, 0.0, 0.0, 0.0);
  }


  /**
   * Null when the realizer has no node; otherwise whatever GroupingManager.of returns for the
   * node's owner graph.
   */
  protected GroupingManager getGraphInfo(Realizer realizer)
  {
    GraphNode node = realizer.getNode();

    if (node == null)
      return null;

    return GroupingManager.of(node.getOwner());
  }


  /**
   * Acts only with autoSize. A styled realizer reacts only when the label is its first label or
   * the GroupNodePainter state style, and then its frame copy is cleared to an empty rectangle;
   * any other realizer has its frame copy cleared for every label.
   */
  public void resetLabelBounds(Realizer realizer, GraphElement label)
  {
    String styleName;
    NodePainter viewer;
    GraphElement stateLabel;

    if (!getAutoSize())
      return;

    if (realizer instanceof StyledNodeRealizer)
    {
      StyledNodeRealizer realizer2D = (StyledNodeRealizer) realizer;

      styleName = realizer2D.getCustomConfiguration();
      viewer = (NodePainter) GenericNodeRealizer.getFactory().getByClass(styleName, NodePainter.class);
      stateLabel = null;

      if (viewer instanceof GroupNodePainter)
        stateLabel = ((GroupNodePainter) viewer).getStateStyle(realizer);

      if (label != realizer.getLabel(0))
        if (stateLabel == null || label != stateLabel)
          return;

      realizer.setFrameCopy(new Rectangle2D.Double());
      return;
    }

    realizer.setFrameCopy(new Rectangle2D.Double());
  }

  /**
   * Sums the label insets and, with autoSize, raises them to the preferred label size; without
   * autoSize an empty styled realizer gets 1 by 1 instead. Example: insets of 5 on each side and a
   * preferred 40 by 8 give 40 by 10.
   */
  public PlacementKey getUpperBound(Realizer realizer)
  {
    Insets2 insets;
    double width;
    double height;
    Dimension2D style;
    insets = getLabelInsets(realizer);
    width = insets.left + insets.right;
    height = insets.top + insets.bottom;

    if (getAutoSize())
    {
      style = getPreferredSize(realizer);
      return new PlacementKey(Math.max(width, style.getWidth()), Math.max(height, style.getHeight()));
    }
    else if (realizer instanceof StyledNodeRealizer && ((StyledNodeRealizer) realizer).isEmpty())
      return new PlacementKey(1.0, 1.0);
    else
      return new PlacementKey(width, height);
  }

  public PlacementKey getLowerBound(Realizer realizer)
  {
    return new PlacementKey(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }


  /**
   * Without a label layout, an empty (0,0,-1,-1) rectangle is passed to setFrameCopy and returned,
   * so computeNodeBounds then works from width and height of -1 plus the margins.
   */
  private Rectangle2D getLabelLayoutBounds(Realizer realizer)
  {
    LabelLayout layout;
    Rectangle2D.Double bounds;
    layout = realizer.getLabelLayout();

    if (layout == null)
    {
      bounds = new Rectangle2D.Double(0, 0, -1, -1);
      realizer.setFrameCopy(bounds);
      return bounds;
    }
    else
      return layout.getBounds();
  }


  private Insets2 getLabelInsets(Realizer realizer)
  {
    LabelLayout layout;
    layout = realizer.getLabelLayout();

    if (layout == null)
      return new Insets2(0.0, 0.0, 0.0, 0.0);
    else
      return layout.getInsets();
  }

  /**
   * Minimum size from the realizer's ItemStyle. It is null for other realizers, and
   * enforceMinimumSize then falls back to the preferred size or to 1 by 1.
   */
  private PlacementKey getSizeHint(Realizer realizer)
  {
    ItemStyle style;
    style = realizer instanceof ItemStyle ? (ItemStyle) realizer : null;

    if (style == null)
      return null;
    else
      return style.getMinimumSize();
  }
}
