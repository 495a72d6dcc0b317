package app.graph.view;

import app.table.Realizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The group realizer of a GraphFactory, with the state icons of group nodes. Its visibility is
 * its group state: visible means expanded.
 */
public class IconLibrary extends StyledNodeRealizer
{
  /** The "+" of a closed group. */
  public static final Icon PLUS_ICON = new PlusIcon();

  /** The "-" of an expanded group. */
  public static final Icon MINUS_ICON = new PlusIcon()
  {
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      Color color = g.getColor();
      g.setColor(Color.white);
      g.fillRect(x + 1, y + 1, 14, 14);
      g.setColor(Color.black);
      g.drawLine(x + 4, y + 8, x + 12, y + 8);
      g.drawRect(x + 1, y + 1, 14, 14);
      g.setColor(color);
    }
  };

  private boolean considerLabels;

  public IconLibrary()
  {
  }

  public IconLibrary(Realizer r)
  {
    super(r);
    if (r instanceof IconLibrary)
      considerLabels = ((IconLibrary) r).considerLabels;
  }

  /** Whether the labels count when the group is fitted around its children. */
  public boolean isConsiderLabels()
  {
    return considerLabels;
  }

  public void setConsiderLabels(boolean considerLabels)
  {
    this.considerLabels = considerLabels;
  }

  public Realizer wrap(Realizer r)
  {
    return new IconLibrary(r);
  }

  public void setVisible(boolean visible)
  {
    setExpanded(visible);
  }
}
