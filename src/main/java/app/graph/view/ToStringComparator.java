/*
 * Orders objects by their toString text; null arguments throw NullPointerException.
 */
package app.graph.view;

import java.util.Comparator;

class ToStringComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    return o1.toString().compareTo(o2.toString());
  }
}
