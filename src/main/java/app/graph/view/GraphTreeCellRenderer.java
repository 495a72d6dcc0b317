/*
 * Wraps another tree cell renderer and substitutes a configurable label for every Counter value,
 * so graph objects show the root label instead of their own text. Every other value and all state
 * flags pass through unchanged to the delegate, which defaults to a DefaultTreeCellRenderer.
 */
package app.graph.view;

import app.lookup.Counter;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class GraphTreeCellRenderer implements TreeCellRenderer
{
  private TreeCellRenderer delegate;
  private Object rootLabel;
  
  public GraphTreeCellRenderer()
  {
    this(new DefaultTreeCellRenderer());
  }
  
  public GraphTreeCellRenderer(TreeCellRenderer delegate)
  {
    this.delegate = delegate;
    rootLabel = "Root";
  }

  public Object getRootLabel()
  {
    return rootLabel;
  }

  public void setRootLabel(Object rootLabel)
  {
    this.rootLabel = rootLabel;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // Any Counter is shown with rootLabel, not only the tree's root.
    if(value instanceof Counter)
      value = rootLabel;
    
    return delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
  }
}
