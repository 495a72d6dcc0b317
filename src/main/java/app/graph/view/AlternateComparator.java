package app.graph.view;

import app.lookup.GraphNode;
import app.table.Document;

import java.util.Comparator;

/**
 * Orders nodes by their label text, ignoring case; other objects by their toString text.
 */
class AlternateComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    return textOf(o1).compareToIgnoreCase(textOf(o2));
  }

  private static String textOf(Object o)
  {
    if (o instanceof GraphNode && ((GraphNode) o).getGraph() instanceof Document)
    {
      String text = ((Document) ((GraphNode) o).getGraph()).getLabelText((GraphNode) o);
      if (text != null)
        return text;
    }
    return o.toString();
  }
}
