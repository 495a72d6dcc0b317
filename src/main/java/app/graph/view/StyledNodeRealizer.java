package app.graph.view;

import app.geom.Insets2;
import app.table.GenericNodeRealizer;
import app.table.Realizer;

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

  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }

  public Insets2 getInsets()
  {
    return getPadding();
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

  public boolean isEmpty()
  {
    return isGrowOnly();
  }

  /**
   * The name of the configuration whose painter draws the node.
   */
  public String getLabelText()
  {
    return getConfiguration();
  }
}
