/*
 * Boolean data provider that accepts every item, whatever its type or value, by returning true
 * from getBool.
 */
package app.graph.ui;

import app.util.DataProviderAdapter;

class AcceptAllFilter extends DataProviderAdapter {
  private final FilterFactory owner;

  AcceptAllFilter(FilterFactory owner) {
    this.owner = owner;
  }

  public boolean getBool(Object item) {
    return true;
  }
}
