package app.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comparison and sorting helpers.
 */
public final class ListSorter {

  private ListSorter() {
  }

  /**
   * -1, 0 or 1 as a is less than, equal to or greater than b.
   */
  public static int compare(double a, double b) {
    return a < b ? -1 : (a > b ? 1 : 0);
  }

  public static int compare(int a, int b) {
    return a < b ? -1 : (a > b ? 1 : 0);
  }

  /**
   * Sorts the list in place; equal elements keep their order.
   */
  public static void sort(List list, Comparator comparator) {
    Collections.sort(list, comparator);
  }
}
