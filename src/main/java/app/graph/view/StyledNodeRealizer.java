package app.graph.view;

import app.geom.Insets2;
import app.table.GenericNodeRealizer;
import app.table.Realizer;

import java.awt.geom.Rectangle2D;

/**
 * A configurable node realizer for group nodes: it is open (expanded) or closed, keeps a padding
 * around its children and a margin around its label bounds, and notes when its size must be
 * checked again.
 */
public class StyledNodeRealizer extends GenericNodeRealizer implements GroupNodeRealizer
{
  private boolean expanded = true;
  private boolean sizeDirty = true;
  private boolean growOnly;
  private Insets2 padding = new Insets2(0, 0, 0, 0);
  private Insets2 margins = new Insets2(0, 0, 0, 0);
  private double otherWidth = -1;
  private double otherHeight = -1;

  /** Gives the frames of the group's children grown by its insets; callers switch it off and on. */
  private final LabelLayout labelLayout = new LabelLayout()
  {
    private boolean valid = true;
    private Insets2 insets = new Insets2(0, 0, 0, 0);

    public void setLayoutValid(boolean valid)
    {
      this.valid = valid;
    }

    public boolean isLabelVisible()
    {
      return valid;
    }

    public Rectangle2D getBounds()
    {
      return new NodeGeometry().getOuterBounds(StyledNodeRealizer.this);
    }

    public void setInsets(Insets2 insets)
    {
      this.insets = insets;
    }

    public Insets2 getInsets()
    {
      return insets;
    }
  };

  public StyledNodeRealizer()
  {
  }

  public StyledNodeRealizer(Realizer r)
  {
    super(r);
    if (r instanceof StyledNodeRealizer)
    {
      StyledNodeRealizer s = (StyledNodeRealizer) r;
      expanded = s.expanded;
      growOnly = s.growOnly;
      padding = s.padding;
      margins = s.margins;
      otherWidth = s.otherWidth;
      otherHeight = s.otherHeight;
    }
  }

  public Realizer wrap(Realizer r)
  {
    return new StyledNodeRealizer(r);
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  /**
   * A change of state remembers the size the node had in the state it leaves.
   */
  public void setExpanded(boolean expanded)
  {
    if (this.expanded != expanded)
    {
      otherWidth = getWidth();
      otherHeight = getHeight();
    }
    this.expanded = expanded;
  }

  /** The size the node had in its other state, or -1 before any change. */
  public double getOpenWidth()
  {
    return otherWidth;
  }

  public double getOpenHeight()
  {
    return otherHeight;
  }

  public Insets2 getInsets()
  {
    return getPadding();
  }

  public LabelLayout getLabelLayout()
  {
    return labelLayout;
  }

  public Insets2 getPadding()
  {
    return padding;
  }

  public Insets2 getMargins()
  {
    return margins;
  }

  public boolean isDirty()
  {
    return sizeDirty;
  }

  public void setDirty(boolean dirty)
  {
    sizeDirty = dirty;
  }

  public boolean isSizeDirty()
  {
    return isDirty();
  }

  public void setSizeDirty(boolean dirty)
  {
    setDirty(dirty);
  }

  /**
   * A grow-only node is only ever grown to its minimum size, never fitted to its content.
   */
  public boolean isGrowOnly()
  {
    return growOnly;
  }

  public void setGrowOnly(boolean growOnly)
  {
    this.growOnly = growOnly;
  }

  public boolean isAutoResize()
  {
    return !isGrowOnly();
  }

  /** The least room around the label bounds. */
  public Insets2 getMinimalInsets()
  {
    return getMargins();
  }

  public boolean isEmpty()
  {
    return isGrowOnly();
  }
}
